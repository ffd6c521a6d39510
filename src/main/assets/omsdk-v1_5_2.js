/*
 * Stand-in for the IAB Open Measurement SDK's service script (omsdk-v1_5_2.js of the partner build
 * "crackletech"), which no registry serves. The RTB SDK puts it into banner markup (BannerWebView) and
 * into the video ad's measurement session (AdSessionSetupLambda); like the OM SDK stand-in in
 * stubs/com/iab it measures nothing.
 */

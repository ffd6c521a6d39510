/*
 * Holds the API base URL in a companion object. The init block picks it once from buildType:
 * "stage" selects the staging host, and any other value selects the live one.
 */
package com.org.AmarUjala.news.Network

class BaseUrlClass {

    companion object {

        var buildType: String = "live"
        var baseUrl: String? = null
        init {
            if (buildType == "stage") {
                baseUrl = "https://stage-api.newsportal.example/"
            } else if (buildType == "live") {
                baseUrl = "https://api.newsportal.example/v1/"
            } else {
                baseUrl = "https://api.newsportal.example/v1/"
            }
        }


    }
}

"""The RTB ad SDK's bid server (tech.jalvalor.cracklertbsdk, ApiService.baseUrl): a plain ad server
stand-in, not an ad exchange. getBid/v2 reads a bid request as the SDK's protocol sends it and
answers, for its Ad-Format-Type, one bid at the request's floor whose markup is the data file
data/ads/<format>.xml (a linear VAST ad: rewarded, interstitial) or .html (an MRAID banner); a format
with no file there gets no bid (an empty answer, the SDK's "No Fill"). logger/v2 takes the SDK's
error logs the same way and prints them. The markup's addresses ({base}) and the bid's trackers point
back here: ads/clip.mp4 serves the clip (data/ads/clip.mp4, ten seconds of one colour) and ads/ping
prints each ping (its event, and the ad's format and part: the bid's trackers, the VAST or MRAID markup).

The protocol (PayloadEncryptor, PayloadDecryptor): gzip of the URL-safe Base64, unpadded, of a
12-byte IV, the AES-GCM ciphertext and its 16-byte tag, under the key ApiService.keyBytes; the server
takes the gzip off a request's body (Content-Encoding). AES-GCM comes from the Python package
cryptography (Debian: python3-cryptography), imported only when a request needs it, so the other
routes run without it.
"""
import base64
import gzip
import json
import os

import data
from epaper import base

KEY = b"REPLACE_WITH_KEY"  # ApiService.keyBytes


def cipher():
    from cryptography.hazmat.primitives.ciphers.aead import AESGCM
    return AESGCM(KEY)


def decrypt(body):
    sealed = base64.urlsafe_b64decode(body + b"=" * (-len(body) % 4))
    return json.loads(cipher().decrypt(sealed[:12], sealed[12:], None))


def encrypt(answer):
    iv = os.urandom(12)
    sealed = iv + cipher().encrypt(iv, json.dumps(answer).encode(), None)
    return gzip.compress(base64.urlsafe_b64encode(sealed).rstrip(b"="))


def bid(request):
    """A bid for the request's ad format, or an empty answer when data/ads has no markup for it."""
    kind, asked = request.headers.get("Ad-Format-Type", ""), decrypt(request.body)
    imp = asked["imp"]
    markup = next(filter(None, (data.path("ads/%s.%s" % (kind, ext)) for ext in ("xml", "html"))), None)
    data.log("bid request: %s, tag %s, floor %s: %s" % (kind, imp["tagid"], imp["bidfloor"], "bid" if markup else "no bid"))
    if markup is None:
        return 200, b""
    with open(markup, encoding="utf-8") as f:
        adm = f.read().replace("{base}", base(request))
    ping = "%sads/ping?ad=%s+bid&event=" % (base(request), kind)
    size = imp.get("banner", {"w": 320, "h": 480})  # a banner's asked size, else the clip's
    answer = {"winner_price": imp["bidfloor"], "winner_ad_markup": adm, "winner_curr": imp["bidfloorcur"],
              "winner_demand_partner": "backend stand-in", "creative_width": size["w"], "creative_height": size["h"],
              "click_url": ping + "click", "imp_url": ping + "impression", "q1_url": "", "q2_url": "",
              "q3_url": "", "q4_url": "", "exp_time": 3600, "log_flag": 0, "rwd_url": ""}
    return 200, encrypt(answer)


def error_log(request):
    for entry in decrypt(request.body):
        data.log("ad SDK error log: %s" % json.dumps(entry, ensure_ascii=False))
    return 200, {}


def clip(_):
    return 200, ("video/mp4", data.read("ads/clip.mp4"))


def ping(request):
    data.log("ad ping: %s (%s)%s" % (request.query.get("event"), request.query.get("ad"),
                                     " code " + request.query["code"] if "code" in request.query else ""))
    return 200, b""


ROUTES = {
    "getBid/v2": bid,
    "logger/v2": error_log,
    "ads/clip.mp4": clip,
    "ads/ping": ping,
}

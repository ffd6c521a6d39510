"""The e-paper: its cities, a city's editions and their page images, city trending and analytics.

Data (under data/epaper/): cities.json, the city list; editions/<city id>.json, a city's editions
(type, title, one colour per page) published every day from its first_issue up to today; a city
without that file, or a date outside it, has no editions. trending.json, the trending stories per
city slug. This stand-in sells nothing and offers no free reading days or free page clips: a reader
who asks for the free days is told they are used up, and every clip is past the free ones.
Addresses in answers (edition links, page images) are built from the request's Host, so they point
back here. What readers do (their requests for free days, clips, analytics events) is kept in memory.
"""
import datetime
import struct
import urllib.parse
import zlib

import data

TRIALS = {}  # user id: {"date": the day the reader asked for the free days, "is_congs_flag": False}
CLIPS = {}  # user id: page clips made
EVENTS = []  # the analytics events posted


def base(request):
    return "http://%s/" % request.headers.get("Host", "localhost:8090")


def issue(city, day):
    """The editions a city published on that day (yyyy-m-d), and the day written yyyy-mm-dd."""
    try:
        day = datetime.date.fromisoformat("%04d-%02d-%02d" % tuple(map(int, day.split("-"))))
    except (TypeError, ValueError):
        return [], day
    name = "epaper/editions/%s.json" % city
    if "/" in city or data.path(name) is None:
        return [], day.isoformat()
    paper = data.load(name)
    if not datetime.date.fromisoformat(paper["first_issue"]) <= day <= datetime.date.today():
        return [], day.isoformat()
    return paper["editions"], day.isoformat()


def version1(request):
    """type=main: the city list; id=..&date=..: that city's editions that day ({"data": []} if none)."""
    if "id" not in request.query:
        return 200, data.load("epaper/cities.json") if request.query.get("type") == "main" else []
    editions, day = issue(request.query["id"], request.query.get("date", ""))
    answer = []
    for edition in editions:
        at = urllib.parse.urlencode({"city": request.query["id"], "date": day, "type": edition["type"]})
        answer.append({"link": "%sepaper/edition?n=01.html&%s" % (base(request), at),
                       "image": "%sepaper/page?%s&n=01/hdimage.jpg" % (base(request), at),
                       "type": edition["type"], "title": edition["title"],
                       "count": str(len(edition["pages"])), "isCount": False})
    return 200, {"data": answer}


def page_colour(request):
    """The colour of page n (given as "NN/hdimage.jpg" or "NN.html") of the asked edition, or None."""
    editions, _ = issue(request.query.get("city", ""), request.query.get("date", ""))
    pages = next((e["pages"] for e in editions if e["type"] == request.query.get("type")), [])
    number = request.query.get("n", "").split("/")[0].split(".")[0]
    return pages[int(number) - 1] if number.isdigit() and 0 < int(number) <= len(pages) else None


def png(colour, width=90, height=128):
    """A solid-colour PNG of that colour (rrggbb)."""
    row = b"\x00" + bytes.fromhex(colour) * width
    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * height)) + chunk(b"IEND", b""))


def page(request):
    colour = page_colour(request)
    return (200, ("image/png", png(colour))) if colour else (404, {"message": "no such page"})


def edition_page(request):
    """An edition link (shared from the reader): the page's image on a web page."""
    if page_colour(request) is None:
        return 404, {"message": "no such page"}
    at = urllib.parse.urlencode({key: request.query.get(key, "") for key in ("city", "date", "type")})
    image = "%sepaper/page?%s&n=%s/hdimage.jpg" % (base(request), at, request.query["n"].split(".")[0])
    return 200, ("text/html; charset=utf-8", ('<html><body><img src="%s"></body></html>' % image).encode())


def trending(request):
    """The trending stories of a city (by slug), at most limit, their images made absolute."""
    stories = data.load("epaper/trending.json").get(request.query.get("city", ""), [])
    stories = stories[:int(request.query["limit"])] if request.query.get("limit", "").isdigit() else stories
    return 200, {"data": [dict(story, image=base(request) + story["image"]) for story in stories]}


def event(request):
    """An analytics event: a page view (form fields) or the city tags (JSON with userData)."""
    user = request.form.get("user_id") or request.form.get("userData", {}).get("user_id") or "a guest"
    what = request.form.get("city") or ", ".join(request.form.get("event_value") or [])
    EVENTS.append(request.form)
    data.log("e-paper event %s by %s: %s%s" % (request.form.get("event_type"), user, what,
                                              " page " + request.form["pageNo"] if "pageNo" in request.form else ""))
    return 200, {"status": "ok", "events": len(EVENTS)}


def sub_details(request):
    """A signed-in reader's free days: unknown until asked for, then used up (none are offered)."""
    if request.query.get("user_id") not in TRIALS:
        return 200, {"message": "user dose not exist"}
    return 200, {"message": "subscription expired"}


def subscribed(request):
    """A reader's request for the free days (JSON: user_id, app_id, date, is_congs_flag): kept, not granted."""
    user = request.form.get("user_id")
    if not user:
        return 400, {"message": "user_id missing"}
    TRIALS[user] = {"user_id": user, "date": request.form.get("date") or datetime.date.today().isoformat(), "is_congs_flag": False}
    return 200, {"message": "no free days are offered", "data": TRIALS[user]}


def image_clip(request):
    """Counts a reader's page clips; is_clip_flag says whether they are within the free ones (there are none)."""
    user = request.query.get("user_id", "")
    CLIPS[user] = CLIPS.get(user, 0) + int(request.query.get("is_clip_count", "0") or 0)
    return 200, {"message": "%d clips, none of them free" % CLIPS[user], "is_clip_flag": False}


ROUTES = {
    "epaper/Version1": version1,
    "epaper/page": page,
    "epaper/edition": edition_page,
    "v1/city-trending": trending,
    "user/event": event,
    "sub_details": sub_details,
    "subscribed": subscribed,
    "image-clip": image_clip,
}

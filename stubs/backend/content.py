"""Content services: news briefs (per category, for you, bookmarks) and short videos.

Briefs come from data/briefs.json (each with a category slug of the categories menu), short videos
and who follows which creator from data/shorts.json (a user's preferred categories, which the briefs'
category bar shows, are kept by sso.py). Bookmarks, likes and follows that users make are kept in memory."""
import data

BRIEFS = data.load("briefs.json")["briefs"]
STORY_FIELDS = ("image", "full_slug", "highlights", "title_hn", "description", "title_seo", "tags")
SHORTS = data.load("shorts.json")
VIDEOS = SHORTS["shorts"]
VIDEO_FIELDS = ("id", "url", "share_url", "thumb_image", "profile_creditor_image", "profile_creditor_link",
                "profile_creditor_name", "video_credit_text", "author_id", "type", "title_hn", "created_from")
LIKES = {video["id"]: list(video["likes"]) for video in VIDEOS}           # video id -> user ids
FOLLOWS = {author: set(users) for author, users in SHORTS["follows"].items()}  # creator -> user ids
BOOKMARKS = {}                                                             # user id -> {slug: source}


def page(items, request):
    """The items from the query's skip, at most limit of them."""
    skip = int(request.query.get("skip") or 0)
    limit = int(request.query.get("limit") or 10)
    return items[skip:skip + limit]


def stories(briefs):
    return {"stories": [{field: brief[field] for field in STORY_FIELDS if field in brief} for brief in briefs]}


def for_you_briefs(request):
    return 200, stories(page(BRIEFS, request))


def category_briefs(request):
    category = request.query.get("category")
    if not category:
        return 400, {"message": "category is required"}
    return 200, stories(page([brief for brief in BRIEFS if brief["category"] == category], request))


def bookmark(request):
    """Adds (flag true) or removes (flag false) the story slug for the user of the query."""
    user, slug = request.query.get("user_id"), request.form.get("slug")
    if not user or not slug:
        return 400, {"message": "user_id and slug are required"}
    marks = BOOKMARKS.setdefault(user, {})
    if request.form.get("flag") in (True, "true"):
        marks[slug] = request.form.get("source", "")
        data.log("bookmark added: %s %s" % (user, slug))
        return 200, {"message": "bookmark added!"}
    marks.pop(slug, None)
    data.log("bookmark removed: %s %s" % (user, slug))
    return 200, {"message": "bookmark removed!"}


def get_bookmark(request):
    """The user's bookmarks; status: whether the slug asked (body or query) is one of them."""
    user = request.query.get("user_id")
    if not user:
        return 400, {"message": "user_id is required"}
    marks = BOOKMARKS.get(user, {})
    slug = request.form.get("slug") or request.query.get("slug")
    return 200, {"status": slug in marks, "bookmarks": [{"slug": s, "source": marks[s]} for s in marks]}


def video(item, follower):
    answer = {field: item[field] for field in VIDEO_FIELDS}
    answer["is_like"] = list(LIKES[item["id"]])
    answer["is_follow"] = [follower] if follower in FOLLOWS.get(item["author_id"], ()) else []
    return answer


def shorts(items, request):
    return {"status": "success", "status_code": 200,
            "shorts_list": [video(item, request.query.get("follower_id")) for item in items]}


def short_videos(request):
    """The first limit videos of the type: the app replaces its list with the answer, skip being the
    number of videos it already shows."""
    limit = int(request.query.get("limit") or 10)
    kind = request.query.get("type") or "for_you"
    return 200, shorts([item for item in VIDEOS if item["type"] == kind][:limit], request)


def short_video_detail(request):
    found = [item for item in VIDEOS if item["slug"] == request.query.get("slug")]
    return (200 if found else 404), shorts(found, request)


def count_update(request):
    """A like adds the user to the video's likes, a dislike takes them out."""
    user, kind, likes = request.form.get("user_id"), request.form.get("type"), LIKES.get(request.form.get("video_id"))
    if not user or likes is None or kind not in ("like", "dislike"):
        return 400, {"message": "user_id, a known video_id and type like or dislike are required"}
    if kind == "like" and user not in likes:
        likes.append(user)
    elif kind == "dislike" and user in likes:
        likes.remove(user)
    data.log("short-video %s: %s %s (%d likes)" % (kind, user, request.form["video_id"], len(likes)))
    return 200, {"message": "%sd" % kind}


def follow(following):
    def handler(request):
        creator, user = request.form.get("followee_id"), request.form.get("follower_id")
        if not creator or not user:
            return 400, {"message": "followee_id and follower_id are required"}
        followers = FOLLOWS.setdefault(creator, set())
        followers.add(user) if following else followers.discard(user)
        data.log("short-video %s: %s %s" % ("follow" if following else "unfollow", user, creator))
        return 200, {"message": "followed" if following else "unfollowed"}
    return handler


ROUTES = {
    "for-you-news-briefs": for_you_briefs,
    "category-news-briefs": category_briefs,
    "bookmark": bookmark,
    "get_bookmark": get_bookmark,
    "short-video": short_videos,
    "short-video/detail": short_video_detail,
    "short-video/count/update": count_update,
    "short-video/creditor-profile/follow": follow(True),
    "short-video/creditor-profile/unfollow": follow(False),
}

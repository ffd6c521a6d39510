"""The sign-in service (users, passwords, OTPs), and what a user's choices are sent to: content
preferences (v3/..., recommended), push registrations and events (fcm/...).
Users come from data/sso/users.json and from sign-ups; a sign-in gives a new token, which the
app then sends as "Authorization: Bearer <token>". An OTP is made per request and printed in the
log as the SMS would bring it; it holds for ten minutes, and a new request within them brings the
same code again, as SMS services do. A Google ID token or a Facebook access token stands for the
account that data/sso/social.json gives it (the word of Google or Facebook on it); that account signs
in, registered the first time. Nobody holds a subscription: this stand-in sells none."""
import base64
import json
import random
import secrets
import time

import data

USERS = data.load("sso/users.json")
SOCIAL = data.load("sso/social.json")  # "google" / "facebook" -> token -> the account it stands for
TOKENS = {}  # token -> user
OTPS = {}  # country code + mobile -> (OTP, until when it holds)
PREFERENCES = {}  # user id -> {"preferred_category": [...], "preferred_location": [...]}
PUSH = {}  # push token -> {"ssoId": ..., "topic": [...]}
EVENTS = []


def error(status, message):
    return status, {"status": status, "message": message}


def find(**fields):
    return next((u for u in USERS if all(u.get(k) == v and v for k, v in fields.items())), None)


def signed_in(user, **flags):
    """The answer of a sign-in: the user as the app reads it, under a new token."""
    token = secrets.token_hex(16)
    TOKENS[token] = user
    answer = {"user_id": user["id"], "token": token, "first_name": user.get("name", ""), "emails": [{"email": user["email"]}] if user.get("email") else [],
              "is_first_time_user": False, "register": 0 if user.get("password") else 1, "update_password": 0,
              "phone": {"national_number": user.get("mobile", ""), "country_prefix": user.get("country_code", ""),
                        "number": "+%s%s" % (user.get("country_code", ""), user["mobile"]) if user.get("mobile") else ""}}
    answer.update(flags)
    data.log("signed in %s" % user["id"])
    return 200, {"status": 200, "message": "Login successful", "user": answer}


def by_token(request):
    return TOKENS.get(request.user_token() or request.form.get("token", ""))


def login(user, password):
    if user is None:
        return error(404, "No account found with these details")
    if user.get("password") != password:
        return error(401, "Incorrect password")
    return signed_in(user)


def login_email(request):
    name = request.form.get("username", "")
    return login(find(email=name) or find(mobile=name), request.form.get("password"))


def login_phone(request):
    return login(find(country_code=request.form.get("country_code"), mobile=request.form.get("mobile")), request.form.get("password"))


def login_social(service, field):
    """The account the token stands for signs in: its user (by the account, else by its email), or
    a new one registered with its name and email."""
    def handle(request):
        account = SOCIAL[service].get(request.form.get(field, ""))
        if account is None:
            return error(401, "%s token invalid or expired" % service.capitalize())
        user = find(**{service: account["id"]}) or find(email=account.get("email"))
        if user is None:
            user = {"id": "u-%d" % (len(USERS) + 1), "name": account["name"], "email": account.get("email", "")}
            USERS.append(user)
            data.log("registered %s: %s %s" % (user["id"], user["name"], user["email"]))
        user[service] = account["id"]
        return signed_in(user)
    return handle


def checked_otp(request):
    """Whether the form's OTP is the one sent to its number (each OTP serves once)."""
    number = request.form.get("country_code", "") + request.form.get("mobile", "")
    otp, until = OTPS.get(number, (None, 0))
    if otp != request.form.get("otp") or time.time() > until:
        return False
    del OTPS[number]
    return True


def send_otp(request):
    number = request.form.get("country_code", "") + request.form.get("mobile", "")
    if not request.form.get("mobile") or base64.b64decode(request.form.get("key", "")).decode() != number:
        return error(400, "Invalid mobile number")
    otp, until = OTPS.get(number, (None, 0))
    if time.time() > until:
        otp = "%04d" % random.randrange(10000)
    OTPS[number] = otp, time.time() + 600
    data.log("SMS to +%s: %s is your OTP to sign in" % (number, otp))
    return 200, {"status": 200, "message": "OTP sent to +%s" % number}


def verify_otp(request):
    if not checked_otp(request):
        return error(400, "Wrong OTP")
    user = find(country_code=request.form["country_code"], mobile=request.form["mobile"])
    if user is None:  # a new number: signed in, to register
        user = {"id": "u-%d" % (len(USERS) + 1), "country_code": request.form["country_code"], "mobile": request.form["mobile"]}
        USERS.append(user)
    return signed_in(user)


def register(request):
    user = TOKENS.get(request.form.get("token", ""))
    if user is None:
        return error(401, "Token Invalid or Expired")
    email = request.form.get("email", "")
    if email and find(email=email) not in (None, user):
        return error(409, "An account with this email exists")
    user.update({"name": request.form.get("name", ""), "email": email or user.get("email", ""),
                 "password": request.form.get("password") or user.get("password") or secrets.token_hex(8)})
    data.log("registered %s: %s %s" % (user["id"], user["name"], user["email"]))
    return signed_in(user)


def forgot_email(request):
    user = find(email=request.form.get("email", ""))
    if user is None:
        return error(404, "No account with this email")
    user["reset"] = secrets.token_hex(16)
    data.log("Mail to %s: reset your password with code %s" % (user["email"], user["reset"]))
    return 200, {"status": 200, "message": "Reset link sent to %s" % user["email"]}


def forgot_mobile(request):
    user = find(country_code=request.form.get("country_code"), mobile=request.form.get("mobile"))
    if user is None:
        return error(404, "No account with this number")
    if not checked_otp(request):
        return error(400, "Wrong OTP")
    return signed_in(user, update_password=1)


def update_password(request):
    user = by_token(request)
    if user is None:
        return error(401, "Token Invalid or Expired")
    password = request.form.get("password", "")
    if not password or password != request.form.get("confirm_password"):
        return error(400, "Passwords do not match")
    user["password"] = password
    data.log("password of %s updated" % user["id"])
    return signed_in(user)


def update_mobile(request):
    user = by_token(request)
    if user is None:
        return error(401, "Token Invalid or Expired")
    if not checked_otp(request):
        return error(400, "Wrong OTP")
    user.update(country_code=request.form["country_code"], mobile=request.form["mobile"])
    return 200, {"status": 200, "message": "Mobile number updated"}


def signup_campaign(request):
    """Whether a new user's sign-up campaign is theirs: it is a free subscription, so never here."""
    if by_token(request) is None:
        return error(401, "Token Invalid or Expired")
    return 200, {"status": 404, "message": "No sign-up campaign"}


def subscriptions(request):
    if by_token(request) is None:
        return error(401, "Token Invalid or Expired")
    return 200, {"status_code": "200", "data": {"subscriptions": {}}}


def preferences_of(user_id):
    return {"_id": user_id, "user_id": user_id, "status": 200, "message": "ok",
            **PREFERENCES.get(user_id, {"preferred_category": [], "preferred_location": []})}


def update_preferences(request):
    user_id = request.form.get("user_id", "")
    if not user_id:
        return error(400, "user_id is required")
    stored = PREFERENCES.setdefault(user_id, {"preferred_category": [], "preferred_location": []})
    for key in stored:
        for item in json.loads(request.form.get(key) or "[]"):
            if item["slug"] not in [kept["slug"] for kept in stored[key]]:
                stored[key].append(item)
    data.log("preferences of %s: %s" % (user_id, json.dumps(stored, ensure_ascii=False)))
    return 200, preferences_of(user_id)


def remove_preferences(request):
    user_id = request.form.get("user_id", "")
    stored = PREFERENCES.get(user_id, {})
    for key, slug in (("preferred_category", request.form.get("preferred_category")), ("preferred_location", request.form.get("preferred_location"))):
        stored[key] = [item for item in stored.get(key, []) if item["slug"] != slug]
    return 200, preferences_of(user_id)


def recommended(request):
    return 200, preferences_of(request.query.get("user_id", ""))


def push(action):
    def handle(request):
        token, form = request.form.get("token"), request.form
        if not token:
            return error(400, "token is required")
        if action == "unsubscribe":
            PUSH.pop(token, None)
        else:
            kept = PUSH.pop(form.get("oldToken"), None) or PUSH.get(token) or {}
            kept.update({k: form[k] for k in ("ssoId", "topic") if form.get(k)})
            PUSH[token] = kept
        data.log("push %s %s: %s" % (action, token, json.dumps(PUSH.get(token), ensure_ascii=False)))
        return 200, {"status": "ok"}
    return handle


def push_event(request):
    if not request.form.get("campaignToken"):
        return error(400, "campaignToken is required")
    EVENTS.append(request.form)
    data.log("push event %s %s" % (request.form.get("campaignEventType"), request.form["campaignToken"]))
    return 200, {"status": "ok"}


ROUTES = {
    "v1/login/email": login_email,
    "v1/login/phone": login_phone,
    "v1/login/google": login_social("google", "id_token"),
    "v1/login/facebook": login_social("facebook", "access_token"),
    "v1/otp/send": send_otp,
    "v1/otp/verify": verify_otp,
    "v1/register": register,
    "v1/password/forgot/email": forgot_email,
    "v1/password/forgot/mobile": forgot_mobile,
    "v1/password/update": update_password,
    "v1/user/mobile": update_mobile,
    "v1/campaign/signup": signup_campaign,
    "v1/user/profile/subscriptions": subscriptions,
    "v3/update-user-preference": update_preferences,
    "v3/remove-user-preference": remove_preferences,
    "recommended": recommended,
    "fcm/update-topics": push("update-topics"),
    "fcm/subscribe": push("subscribe"),
    "fcm/refresh-token": push("refresh-token"),
    "fcm/unsubscribe": push("unsubscribe"),
    "fcm/events": push_event,
}

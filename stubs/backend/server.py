#!/usr/bin/env python3
"""
Stand-in for the app's own backend, which can't be had here: the content services (menus, news
briefs, short videos: content.py), the e-paper (epaper.py), the sign-in service and what a user's
choices are sent to (onboarding, preferences, push topics and events: sso.py), and the ad SDK's
config, stats, log and bid servers (tech.jalvalor.core_sdk, CrackleSettings.serverUrl; the RTB SDK's
bids: ads.py).
Each module maps request paths to handlers that answer from the request and from the plain data
files under data/; what the app writes (users, bookmarks, likes, follows, preferences, topics) is
kept in memory while the server runs. A path that no handler takes is answered with the data file
of that path (/v1/menu/hamburger-fixed: data/v1/menu/hamburger-fixed.json), else 404.
The SDK's config answer is encrypted with the SDK's hidden key, so none is made up: its config path
answers {} (the SDK keeps its defaults), the stats and log uploads are accepted with {}, and the bid
server's getServerConfig has no file (404). The RTB SDK's bids and error logs, sent under the key its
code gives, are read and answered by ads.py. A body sent with Content-Encoding: gzip is read unzipped.
It listens on this machine only, on the port given (8090, where API.backendUrl and
CrackleSettings.serverUrl point by default; 0 takes a free one), and prints the address first:

    python3 stubs/backend/server.py [port]
"""
import functools
import gzip
import json
import os
import sys
import threading
import urllib.parse
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import data  # noqa: E402
import ads  # noqa: E402
import content  # noqa: E402
import epaper  # noqa: E402
import sso  # noqa: E402

ROUTES = {**ads.ROUTES, **content.ROUTES, **epaper.ROUTES, **sso.ROUTES}
LOCK = threading.Lock()


class Request:
    """A request as the handlers read it: path (no slashes around it), query, body, form and headers."""

    def __init__(self, handler, body):
        url = urllib.parse.urlsplit(handler.path)
        self.method = handler.command
        self.path = url.path.strip("/")
        self.query = dict(urllib.parse.parse_qsl(url.query, keep_blank_values=True))
        self.headers = handler.headers
        self.body = gzip.decompress(body) if handler.headers.get("Content-Encoding") == "gzip" else body

    @functools.cached_property
    def form(self):
        """The body's fields, parsed when a handler asks (the ad SDK's encrypted bodies are no form)."""
        return parse_form(self.headers.get("Content-Type", ""), self.body)

    def user_token(self):
        """The SSO token of the "Authorization: Bearer ..." header, if any."""
        return self.headers.get("Authorization", "").removeprefix("Bearer").strip()


def parse_form(content_type, body):
    """The fields of a multipart, url-encoded or JSON body, as strings (JSON values as given)."""
    if content_type.startswith("multipart/form-data"):
        message = BytesParser().parsebytes(b"Content-Type: " + content_type.encode() + b"\r\n\r\n" + body)
        return {part.get_param("name", header="content-disposition"): part.get_payload(decode=True).decode()
                for part in message.get_payload()}
    if content_type.startswith("application/json"):
        parsed = json.loads(body or b"{}")
        return parsed if isinstance(parsed, dict) else {"items": parsed}
    return dict(urllib.parse.parse_qsl(body.decode(), keep_blank_values=True))


class Handler(BaseHTTPRequestHandler):
    def answer(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        request = Request(self, body)
        route = ROUTES.get(request.path)
        if route is None:
            file = data.path(request.path + ".json")
            if file is None:
                return self.send_error(404)
            route = lambda _: (200, data.load(request.path + ".json"))  # noqa: E731
        with LOCK:
            status, answer = route(request)[:2]
        kind = "application/json; charset=utf-8"
        if isinstance(answer, tuple):
            kind, answer = answer
        elif not isinstance(answer, bytes):
            answer = json.dumps(answer, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(answer)))
        self.end_headers()
        self.wfile.write(answer)

    do_GET = answer
    do_POST = answer

    def log_message(self, format, *args):
        data.log("%s %s" % (self.command, self.path))


if __name__ == "__main__":
    sys.stdout.reconfigure(encoding="utf-8", line_buffering=True)
    server = ThreadingHTTPServer(("localhost", int(sys.argv[1]) if len(sys.argv) > 1 else 8090), Handler)
    data.log("listening on http://localhost:%d/" % server.server_port)
    server.serve_forever()

#!/usr/bin/env python3
"""
Stand-in for the app's own backend (menus, subscription status, ...) and for the ad SDK's config,
stats, log and bid servers (tech.jalvalor.core_sdk, CrackleSettings.serverUrl), which can't be had here.
The SDK's config answer is encrypted with the SDK's hidden key, so none is made up: its config path
answers {} (nothing configured, the SDK keeps its defaults), the stats and log uploads are accepted
with {}, and the bid server's getServerConfig has no file (404).
It answers GET and POST requests from the data files beside it: the path /v1/menu/hamburger-fixed
is answered with data/v1/menu/hamburger-fixed.json (the query string is ignored); a path with no
file gets 404. It listens on this machine only, on the port given (8090 by default), which is
where AUWUtility/API.backendUrl and CrackleSettings.serverUrl point:

    python3 stubs/backend/server.py [port]

A test or a run sets other answers by writing the data files (for example a subscribed status).
"""
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")


class Handler(BaseHTTPRequestHandler):
    def answer(self):
        path = self.path.split("?", 1)[0].strip("/")
        file = os.path.normpath(os.path.join(DATA, path + ".json"))
        if not file.startswith(DATA + os.sep) or not os.path.isfile(file):
            self.send_error(404)
            return
        with open(file, "rb") as f:
            body = f.read()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        self.answer()

    def do_POST(self):
        self.rfile.read(int(self.headers.get("Content-Length", 0)))
        self.answer()


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8090
    ThreadingHTTPServer(("localhost", port), Handler).serve_forever()

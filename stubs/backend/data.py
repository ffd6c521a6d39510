"""The backend stand-in's data files (under data/) and its log."""
import json
import os
import threading

LOG = threading.Lock()

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")


def path(name):
    """The data file of that name, or None when there is none (or it lies outside data/)."""
    file = os.path.normpath(os.path.join(DATA, name))
    return file if file.startswith(DATA + os.sep) and os.path.isfile(file) else None


def load(name):
    with open(path(name), "rb") as f:
        return json.load(f)


def read(name):
    with open(path(name), "rb") as f:
        return f.read()


def log(line):
    with LOG:  # one line at a time from the server's threads
        print(line, flush=True)

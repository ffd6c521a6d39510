"""The e-paper: its cities, a city's editions and their page images, city trending and analytics."""

ROUTES = {}

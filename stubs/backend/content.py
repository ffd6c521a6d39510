"""Content services: news briefs (per category, for you, bookmarks) and short videos."""

ROUTES = {}

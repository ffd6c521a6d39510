"""The sign-in service (users, passwords, OTPs), onboarding's cities and topics, and what a user's
choices are sent to: preferences, push topics and events."""

ROUTES = {}

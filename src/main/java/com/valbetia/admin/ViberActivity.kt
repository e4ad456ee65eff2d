package com.valbetia.admin

/** Contacts' Viber card: opens Viber's chats. */
class ViberActivity : ExternalAppActivity("viber://chats", "Viber")

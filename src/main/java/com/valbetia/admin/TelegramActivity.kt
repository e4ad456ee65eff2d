package com.valbetia.admin

/** Contacts' Telegram card: opens Telegram. */
class TelegramActivity : ExternalAppActivity("tg://resolve", "Telegram")

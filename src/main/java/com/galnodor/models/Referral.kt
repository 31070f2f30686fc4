package com.galnodor.models

/**
 * The referral reward of one side (referrer or referred), read from the app config's "referral"
 * object. The app keeps it but shows none of its fields yet.
 */
class Referral

package com.galnodor.models

/**
 * The price flags of an estimate: the one in force now and the next one.
 */
class RideFlags(
    val next: FlagPair,
    val current: FlagPair,
)

package com.galnodor.models

import com.google.gson.annotations.SerializedName

/**
 * One price flag of an estimate: its type and its schedule ("tipo" and "horario").
 */
class FlagPair(
    @SerializedName("tipo") val type: Int,
    @SerializedName("horario") val schedule: Int,
)

/*
 * Lists fourteen car colour constants; their declaration order fixes each ordinal.
 */
package com.galnodor.utils;

public enum CarColor {Dourado, Azul, Preto, Verde, Rosa, Prata, Cinza, Branco, Vermelho, Amarelo, Laranja, Bege, Marrom, Roxo;}

/*
 * Groups fixed integer identifiers into nested holder classes, one per kind: attributes, colors,
 * dimensions, drawables, ids, layouts, menus, plurals, strings, styles and styleables. Callers
 * refer to them by field name rather than by number. No method runs here, and every scalar field
 * is a compile-time constant that the Java compiler copies into each class that reads it, so a
 * changed value reaches those callers only after they are recompiled. Styleable is the one holder
 * whose fields relate to each other: its arrays reuse Attr values, and its index fields name
 * positions within arrays.
 */
package app.resources;

public final class AppResources {
  /**
   * Private and empty, so this static-only holder cannot be instantiated; each nested class
   * repeats the same pattern.
   */
  private AppResources() {
  }

  /**
   * Most of these values reappear inside the Styleable arrays, for example attr13 and attr20 make
   * up styleable02. The arrays hold literal copies, not references to these fields, so editing a
   * value here leaves the arrays unchanged.
   */
  public static final class Attr {
    private Attr() {
    }

    public static final int attr01 = 0x7f040033;

    /**
     * The only Attr value that appears in none of the Styleable arrays.
     */
    public static final int attr02 = 0x7f04011b;

    /**
     * First value in styleable05 that does not start with 0x0101; it sits at position 5, after
     * five values that do.
     */
    public static final int attr03 = 0x7f0401b7;

    /**
     * attr04 through attr09 are the first six entries of styleable04, in the same order.
     */
    public static final int attr04 = 0x7f0401b9;

    public static final int attr05 = 0x7f0401ba;

    public static final int attr06 = 0x7f0401bb;

    public static final int attr07 = 0x7f0401bc;

    public static final int attr08 = 0x7f0401bd;

    public static final int attr09 = 0x7f0401be;

    /**
     * Two above attr09, skipping 0x7f0401bf, which is the seventh entry of styleable04 and has no
     * field of its own.
     */
    public static final int attr10 = 0x7f0401c0;

    public static final int attr11 = 0x7f0401c1;

    public static final int attr12 = 0x7f0401c2;

    public static final int attr13 = 0x7f040210;

    /**
     * attr14 through attr19 fill positions 1 to 6 of styleable03, in order.
     */
    public static final int attr14 = 0x7f04021d;

    public static final int attr15 = 0x7f04021e;

    public static final int attr16 = 0x7f04021f;

    public static final int attr17 = 0x7f040250;

    public static final int attr18 = 0x7f04025a;

    public static final int attr19 = 0x7f04025b;

    public static final int attr20 = 0x7f04036c;

    /**
     * Last entry of styleable05; together with attr03, attr10, attr11 and attr12 it fills
     * positions 5 to 9 there.
     */
    public static final int attr21 = 0x7f0403f8;
  }

  public static final class Color {
    private Color() {
    }

    public static final int color01 = 0x7f0601ef;

    public static final int color02 = 0x7f0601f0;

    public static final int color03 = 0x7f060370;

    public static final int color04 = 0x7f060373;
  }

  /**
   * Two runs that rise by one: dimen01 to dimen07, then dimen08 to dimen22 from a higher start.
   */
  public static final class Dimen {
    private Dimen() {
    }

    public static final int dimen01 = 0x7f07006a;

    public static final int dimen02 = 0x7f07006b;

    public static final int dimen03 = 0x7f07006c;

    public static final int dimen04 = 0x7f07006d;

    public static final int dimen05 = 0x7f07006e;

    public static final int dimen06 = 0x7f07006f;

    public static final int dimen07 = 0x7f070070;

    public static final int dimen08 = 0x7f07014b;

    public static final int dimen09 = 0x7f07014c;

    public static final int dimen10 = 0x7f07014d;

    public static final int dimen11 = 0x7f07014e;

    public static final int dimen12 = 0x7f07014f;

    public static final int dimen13 = 0x7f070150;

    public static final int dimen14 = 0x7f070151;

    public static final int dimen15 = 0x7f070152;

    public static final int dimen16 = 0x7f070153;

    public static final int dimen17 = 0x7f070154;

    public static final int dimen18 = 0x7f070155;

    public static final int dimen19 = 0x7f070156;

    public static final int dimen20 = 0x7f070157;

    public static final int dimen21 = 0x7f070158;

    public static final int dimen22 = 0x7f070159;
  }

  /**
   * Values rise by one except for gaps after drawable01 and after drawable08, so a field's number
   * does not give its offset from drawable01.
   */
  public static final class Drawable {
    private Drawable() {
    }

    public static final int drawable01 = 0x7f0802ad;

    public static final int drawable02 = 0x7f0802af;

    public static final int drawable03 = 0x7f0802b0;

    public static final int drawable04 = 0x7f0802b1;

    public static final int drawable05 = 0x7f0802b2;

    public static final int drawable06 = 0x7f0802b3;

    public static final int drawable07 = 0x7f0802b4;

    public static final int drawable08 = 0x7f0802b5;

    public static final int drawable09 = 0x7f0802b7;

    public static final int drawable10 = 0x7f0802b8;

    public static final int drawable11 = 0x7f0802b9;

    public static final int drawable12 = 0x7f0802ba;
  }

  /**
   * Declaration order does not follow value order here. id27 to id52 run by one from 0x7f09001a to
   * 0x7f090033, which sits just below id01, so in value order those 26 fields come first.
   */
  public static final class Id {
    private Id() {
    }

    public static final int id01 = 0x7f090034;

    public static final int id02 = 0x7f090035;

    public static final int id03 = 0x7f090036;

    public static final int id04 = 0x7f090037;

    public static final int id05 = 0x7f090038;

    public static final int id06 = 0x7f090039;

    public static final int id07 = 0x7f09003a;

    public static final int id08 = 0x7f090052;

    public static final int id09 = 0x7f090054;

    public static final int id10 = 0x7f090055;

    public static final int id11 = 0x7f09005f;

    public static final int id12 = 0x7f090060;

    public static final int id13 = 0x7f090080;

    public static final int id14 = 0x7f09009c;

    public static final int id15 = 0x7f09009d;

    public static final int id16 = 0x7f090107;

    public static final int id17 = 0x7f09017a;

    public static final int id18 = 0x7f0901a8;

    public static final int id19 = 0x7f0901ce;

    public static final int id20 = 0x7f0901f2;

    public static final int id21 = 0x7f0901fb;

    public static final int id22 = 0x7f09020f;

    public static final int id23 = 0x7f09021b;

    public static final int id24 = 0x7f09023a;

    public static final int id25 = 0x7f09023d;

    public static final int id26 = 0x7f09023e;

    public static final int id27 = 0x7f09001a;

    public static final int id28 = 0x7f09001b;

    public static final int id29 = 0x7f09001c;

    public static final int id30 = 0x7f09001d;

    public static final int id31 = 0x7f09001e;

    public static final int id32 = 0x7f09001f;

    public static final int id33 = 0x7f090020;

    public static final int id34 = 0x7f090021;

    public static final int id35 = 0x7f090022;

    public static final int id36 = 0x7f090023;

    public static final int id37 = 0x7f090024;

    public static final int id38 = 0x7f090025;

    public static final int id39 = 0x7f090026;

    public static final int id40 = 0x7f090027;

    public static final int id41 = 0x7f090028;

    public static final int id42 = 0x7f090029;

    public static final int id43 = 0x7f09002a;

    public static final int id44 = 0x7f09002b;

    public static final int id45 = 0x7f09002c;

    public static final int id46 = 0x7f09002d;

    public static final int id47 = 0x7f09002e;

    public static final int id48 = 0x7f09002f;

    public static final int id49 = 0x7f090030;

    public static final int id50 = 0x7f090031;

    public static final int id51 = 0x7f090032;

    public static final int id52 = 0x7f090033;

    public static final int id53 = 0x7f0902ba;

    public static final int id54 = 0x7f0902bb;

    public static final int id55 = 0x7f0902be;

    public static final int id56 = 0x7f0902bf;

    public static final int id57 = 0x7f0902c0;

    public static final int id58 = 0x7f09034e;

    public static final int id59 = 0x7f09034f;

    public static final int id60 = 0x7f090350;

    public static final int id61 = 0x7f0903aa;

    public static final int id62 = 0x7f0903bf;

    public static final int id63 = 0x7f0903c0;

    public static final int id64 = 0x7f0903c1;

    public static final int id65 = 0x7f0903c2;

    public static final int id66 = 0x7f0903c6;

    public static final int id67 = 0x7f0903c8;

    public static final int id68 = 0x7f0903c9;

    public static final int id69 = 0x7f0903ca;

    public static final int id70 = 0x7f0903d2;

    public static final int id71 = 0x7f0903d3;

    public static final int id72 = 0x7f0903f5;

    public static final int id73 = 0x7f0903fa;

    public static final int id74 = 0x7f090406;
  }

  public static final class Layout {
    private Layout() {
    }

    public static final int layout01 = 0x7f0a0009;

    public static final int layout02 = 0x7f0a0018;
  }

  public static final class Menu {
    private Menu() {
    }

    public static final int menu01 = 0x7f0c004b;

    public static final int menu02 = 0x7f0c00a5;

    public static final int menu03 = 0x7f0c00a6;

    public static final int menu04 = 0x7f0c00ad;

    public static final int menu05 = 0x7f0c00ae;

    public static final int menu06 = 0x7f0c00b2;

    public static final int menu07 = 0x7f0c00b3;
  }

  public static final class Plurals {
    private Plurals() {
    }

    public static final int plurals01 = 0x7f110019;
  }

  public static final class Strings {
    private Strings() {
    }

    public static final int string01 = 0x7f120184;

    public static final int string02 = 0x7f1203fb;
  }

  public static final class Styles {
    private Styles() {
    }

    public static final int style01 = 0x7f130196;

    public static final int style02 = 0x7f130197;

    public static final int style03 = 0x7f130199;

    public static final int style04 = 0x7f13019c;

    public static final int style05 = 0x7f13019e;

    public static final int style06 = 0x7f130284;

    public static final int style07 = 0x7f130285;

    public static final int style08 = 0x7f1302ec;
  }

  /**
   * Holds two kinds of field: int arrays of attribute values, and groupNIndexK constants equal to
   * K, with each group numbering positions from 0. Every array is in ascending numeric order. The
   * code does not say which array a group indexes; only sizes can be compared, for example group1
   * has ten indices and styleable05 has ten entries.
   */
  public static final class Styleable {
    private Styleable() {
    }

    /**
     * An index K is valid only for an array with more than K entries; reading position 9 of a
     * shorter array throws ArrayIndexOutOfBoundsException.
     */
    public static final int group1Index0 = 0;

    public static final int group1Index1 = 1;

    public static final int group1Index2 = 2;

    public static final int group1Index3 = 3;

    public static final int group1Index4 = 4;

    public static final int group1Index5 = 5;

    public static final int group1Index6 = 6;

    public static final int group1Index7 = 7;

    public static final int group1Index8 = 8;

    public static final int group1Index9 = 9;

    /**
     * Twelve indices, 0 to 11; styleable06, the longest array, is the only one with twelve
     * entries.
     */
    public static final int group2Index0 = 0;

    public static final int group2Index1 = 1;

    public static final int group2Index2 = 2;

    public static final int group2Index3 = 3;

    public static final int group2Index4 = 4;

    public static final int group2Index5 = 5;

    public static final int group2Index6 = 6;

    public static final int group2Index7 = 7;

    public static final int group2Index8 = 8;

    public static final int group2Index9 = 9;

    public static final int group2Index10 = 10;

    public static final int group2Index11 = 11;

    /**
     * Two indices, the same size as styleable02 and styleable07.
     */
    public static final int group3Index0 = 0;

    public static final int group3Index1 = 1;

    /**
     * Five indices, the same size as styleable01.
     */
    public static final int group4Index0 = 0;

    public static final int group4Index1 = 1;

    public static final int group4Index2 = 2;

    public static final int group4Index3 = 3;

    public static final int group4Index4 = 4;

    public static final int group5Index0 = 0;

    public static final int group5Index1 = 1;

    public static final int group6Index0 = 0;

    public static final int group6Index1 = 1;

    public static final int group6Index2 = 2;

    public static final int group6Index3 = 3;

    public static final int group6Index4 = 4;

    public static final int group6Index5 = 5;

    public static final int group6Index6 = 6;

    /**
     * Seven indices like group6; styleable03 and styleable04 both have seven entries.
     */
    public static final int group7Index0 = 0;

    public static final int group7Index1 = 1;

    public static final int group7Index2 = 2;

    public static final int group7Index3 = 3;

    public static final int group7Index4 = 4;

    public static final int group7Index5 = 5;

    public static final int group7Index6 = 6;

    /**
     * Of these entries, 0x7f040033 is attr01, while 0x7f040211 and the three 0x0101 values have no
     * field in this holder. Because index constants name positions, inserting a value shifts every
     * later position.
     */
    public static final int[] styleable01 = new int[] {
        0x010101a5, 0x0101031f, 0x01010647, 0x7f040033, 0x7f040211
    };

    public static final int[] styleable02 = new int[] {
        0x7f040210, 0x7f04036c
    };

    /**
     * Position 0 is a 0x0101 value and positions 1 to 6 are attr14 through attr19.
     */
    public static final int[] styleable03 = new int[] {
        0x010100b3, 0x7f04021d, 0x7f04021e, 0x7f04021f, 0x7f040250, 0x7f04025a, 0x7f04025b
    };

    public static final int[] styleable04 = new int[] {
        0x7f0401b9, 0x7f0401ba, 0x7f0401bb, 0x7f0401bc, 0x7f0401bd, 0x7f0401be, 0x7f0401bf
    };

    /**
     * Positions 0 to 4 hold 0x0101 values with no field here.
     */
    public static final int[] styleable05 = new int[] {
        0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0401b7, 0x7f0401c0,
        0x7f0401c1, 0x7f0401c2, 0x7f0403f8
    };

    /**
     * Holds only 0x0101 values, none of them matching an Attr field.
     */
    public static final int[] styleable06 = new int[] {
        0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201,
        0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513
    };

    /**
     * Shares its first value, 0x010101a5, with styleable01.
     */
    public static final int[] styleable07 = new int[] {
        0x010101a5, 0x01010514
    };
  }
}

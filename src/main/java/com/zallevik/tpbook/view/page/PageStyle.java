/*
 * Fixed text-and-background colour pairs for the reading page. Each constant stores two ARGB ints,
 * set once in the constructor and only read back through the two getters.
 */
package com.zallevik.tpbook.view.page;

/**
 * 页面风格：字色与背景色(ARGB)。PageStyleAdapter 按声明顺序显示，NIGHT 只用于夜间模式，放在最后。
 */
public enum PageStyle {
    BG_0(0xFF3A3A3A, 0xFFF7F7F7),
    BG_1(0xFF4A3B28, 0xFFEFE3C7),
    BG_2(0xFF2F3D2C, 0xFFCCE6CC),
    BG_3(0xFF2C3A47, 0xFFD6E4F0),
    BG_4(0xFF333333, 0xFFD6D6D6),
    NIGHT(0xFF8A8A8A, 0xFF1E1E1E);

    private final int fontColor;
    private final int bgColor;

    PageStyle(int fontColor, int bgColor) {
        this.fontColor = fontColor;
        this.bgColor = bgColor;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBgColor() {
        return bgColor;
    }
}

/*
 * Collects string keys, a CSS stylesheet and two integer content-type codes used by the view
 * layer.
 */
package com.pribebex.officialapp.view.constants;

public class Constants {
    /**
     * Each of these four keys has a value equal to its own name.
     */
    public static final String TYPE = "TYPE";
    public static final String MORE_TYPE = "MORE_TYPE";
    public static final String LIST_TYPE = "LIST_TYPE";
    public static final String DETIAL_TYPE = "DETIAL_TYPE";

    /**
     * These four keys use lower-case values, unlike the upper-case keys above.
     */
    public static final String PATH = "path";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String PHONE = "phone";

    /**
     * Plain CSS text with no surrounding style element. Body text is 17px black while paragraphs
     * are 14px grey, links are blue without underline, and media and images take the full width.
     * Images keep an auto height that overrides inline heights through !important, and user
     * selection and tap highlighting are turned off for every element.
     */
    public static final String BASE_STYLE =
            "body\n" +
                    "{\n" +
                    "    font-size: 17px;\n" +
                    "    color: #000;\n" +
                    "} html\n" +
                    "{\n" +
                    "    font-family: sans-serif;\n" +
                    "\n" +
                    "    -webkit-text-size-adjust: 100%;\n" +
                    "} a\n" +
                    "{\n" +
                    "    background: transparent;\n" +
                    "}\n" +
                    "\n" +
                    "a:active,\n" +
                    "a:hover\n" +
                    "{\n" +
                    "    outline: 0;\n" +
                    "} audio,\n" +
                    "canvas,\n" +
                    "progress,\n" +
                    "video\n" +
                    "{\n" +
                    "    display: inline-block;\n" +
                    "    width: 100%;\n" +
                    "    vertical-align: baseline;\n" +
                    "}\n" +
                    "\n" +
                    "audio:not([controls])\n" +
                    "{\n" +
                    "    display: none;\n" +
                    "    height: 0;\n" +
                    "} img{width:100%; height:auto !important;border: 0;margin-bottom: 10px;margin-top:10px} *\n" +
                    "{\n" +
                    "    -webkit-box-sizing: border-box;\n" +
                    "            box-sizing: border-box;\n" +
                    "\n" +
                    "    -webkit-user-select: none;\n" +
                    "\n" +
                    "    outline: none;\n" +
                    "\n" +
                    "    -webkit-tap-highlight-color: transparent;\n" +
                    "    -webkit-tap-highlight-color: transparent;\n" +
                    "} a\n" +
                    "{\n" +
                    "    text-decoration: none;\n" +
                    "    color: #007aff;\n" +
                    "}\n" +
                    "a:active\n" +
                    "{\n" +
                    "    color: #0062cc;\n" +
                    "}\n" +
                    "\n" +
                    "p\n" +
                    "{\n" +
                    "    word-wrap: break-word;\n" +
                    "    font-size: 14px;\n" +
                    "    margin-top: 0;\n" +
                    "    margin-bottom: 0;\n" +
                    "    color: #444444;\n" +
                    "}";

    /**
     * URL_TYPE and HTML_TYPE are distinct codes, 1 and 2, so a type value can be compared against
     * either constant.
     */
    public static final int URL_TYPE = 1;

    public static final int HTML_TYPE = 2;
}

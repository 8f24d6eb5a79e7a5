/*
 * Lists the supported tag and attribute names and renders opening and closing tags for the node
 * classes. The parser matches incoming names against these same raw values.
 */
package com.example.lab_richtext

/**
 * xml标签
 */
enum class NodeElement(val rawValue: String) {
    TXT("txt"),
    IMAGE("img"),
    LINK("link"),
    ROOT("root");

    fun beginTag(attributes: HashMap<Attribute, String>): String {
        // Each attribute is written as name="value" followed by a space, so an empty map produces
        // "<txt >".
        return "<$rawValue ${attributes.toList().joinToString(separator = "", transform = {
            "${it.first.rawValue}=\"${escapeXMLKeyWords(it.second)}\" "
        })}>"
    }

    fun endTag(): String {
        return "</$rawValue>"
    }

    /**
     * xml属性
     */
    enum class Attribute(val rawValue: String) {
        CLR("clr"),
        REF("ref")
    }

}

// Stand-in for Minecraft's LanguageManager: the selected language.
package net.minecraft.client.resources.language;

import net.minecraft.locale.Language;

public class LanguageManager {
    private String selected;

    public LanguageManager(String code) {
        setSelected(code);
    }

    /** getSelected: a code such as en_us or tr_tr */
    public String m_264236_() {
        return selected;
    }

    public void setSelected(String code) {
        selected = code;
        Language.load(code);
    }
}

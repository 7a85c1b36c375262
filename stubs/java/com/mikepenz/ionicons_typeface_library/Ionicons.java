// Stand-in for com.mikepenz.ionicons_typeface_library.Ionicons (ionicons-typeface, not served
// here). It has only the icons the app uses; their characters are plain private-use code points
// and the typeface is the default one, as the real font file is not at hand.
package com.mikepenz.ionicons_typeface_library;

import android.content.Context;
import android.graphics.Typeface;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class Ionicons implements ITypeface {

    public enum Icon implements IIcon {
        ion_android_star('\ue000'),
        ion_document('\ue001'),
        ion_folder('\ue002');

        private final char mCharacter;

        Icon(char character) {
            mCharacter = character;
        }

        @Override
        public String getFormattedName() {
            return "{" + name() + "}";
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public char getCharacter() {
            return mCharacter;
        }

        @Override
        public ITypeface getTypeface() {
            return new Ionicons();
        }
    }

    @Override
    public IIcon getIcon(String key) {
        return Icon.valueOf(key);
    }

    @Override
    public HashMap<String, Character> getCharacters() {
        HashMap<String, Character> characters = new HashMap<>();
        for (Icon icon : Icon.values()) {
            characters.put(icon.name(), icon.getCharacter());
        }
        return characters;
    }

    @Override
    public String getMappingPrefix() {
        return "ion";
    }

    @Override
    public String getFontName() {
        return "Ionicons";
    }

    /**
     * This getter and the five text getters after it return empty strings here, whereas the
     * library fills them with the font's version, author, link, description and licence details.
     */
    @Override
    public String getVersion() {
        return "";
    }

    @Override
    public int getIconCount() {
        return Icon.values().length;
    }

    @Override
    public Collection<String> getIcons() {
        return new ArrayList<>(getCharacters().keySet());
    }

    @Override
    public String getAuthor() {
        return "";
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getLicense() {
        return "";
    }

    @Override
    public String getLicenseUrl() {
        return "";
    }

    @Override
    public Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }
}

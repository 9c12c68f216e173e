package com.game.hl.utils;

import android.content.Context;
import android.util.Log;

import com.game.hl.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Masks listed words in a text the user sends (ChatActivity.sendText). The list is read by init
 * from the raw resource sensitive_words.txt that ships with the app (UTF-8, one word per line).
 * Matching ignores case, takes the longest listed word at each position, and replaces every
 * character of a match with the replacement text.
 */
public final class SensitiveWordFilter {

    private static SensitiveWordFilter instance;

    /** Trie of the words: each node maps a character to the next node. */
    private static final class Node {
        final Map<Character, Node> next = new HashMap<Character, Node>();
        boolean end;
    }

    private volatile Node root = new Node();

    private SensitiveWordFilter() {
    }

    public static synchronized SensitiveWordFilter getInstance() {
        if (instance == null) {
            instance = new SensitiveWordFilter();
        }
        return instance;
    }

    /** (Re)loads the word list; an unreadable list leaves it empty. */
    public void init(Context context) {
        Node words = new Node();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(R.raw.sensitive_words), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                add(words, line.trim());
            }
        } catch (IOException e) {
            Log.w("SensitiveWordFilter", "cannot read the word list", e);
            words = new Node();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        root = words;
    }

    private static void add(Node root, String word) {
        if (word.length() == 0) {
            return;
        }
        Node node = root;
        for (int i = 0; i < word.length(); i++) {
            char c = Character.toLowerCase(word.charAt(i));
            Node child = node.next.get(c);
            if (child == null) {
                child = new Node();
                node.next.put(c, child);
            }
            node = child;
        }
        node.end = true;
    }

    /** Length of the longest listed word starting at {@code start}, 0 if none. */
    private int matchAt(String text, int start) {
        Node node = root;
        int longest = 0;
        for (int i = start; i < text.length(); i++) {
            node = node.next.get(Character.toLowerCase(text.charAt(i)));
            if (node == null) {
                break;
            }
            if (node.end) {
                longest = i - start + 1;
            }
        }
        return longest;
    }

    public boolean containsSensitiveWord(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (matchAt(text, i) > 0) {
                return true;
            }
        }
        return false;
    }

    public String replaceSensitiveWords(String text, String replacement) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            int length = matchAt(text, i);
            if (length > 0) {
                for (int k = 0; k < length; k++) {
                    out.append(replacement);
                }
                i += length;
            } else {
                out.append(text.charAt(i));
                i++;
            }
        }
        return out.toString();
    }
}

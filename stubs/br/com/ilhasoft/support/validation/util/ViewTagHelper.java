// Stand-in for the Ilhasoft data-binding-validator 2.0.0 (br.com.ilhasoft.support.validation), which is not
// served: only the members the app calls.
package br.com.ilhasoft.support.validation.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of values in a view tag and finds the views carrying such a tag.
 */
public class ViewTagHelper {

    @SuppressWarnings("unchecked")
    public static void appendValue(int tagId, View view, Object value) {
        List<Object> values = (List<Object>) view.getTag(tagId);
        if (values == null) {
            values = new ArrayList<>();
            view.setTag(tagId, values);
        }
        values.add(value);
    }

    public static List<View> getViewsByTag(ViewGroup root, int tagId) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ViewGroup) views.addAll(getViewsByTag((ViewGroup) child, tagId));
            if (child.getTag(tagId) != null) views.add(child);
        }
        return views;
    }
}

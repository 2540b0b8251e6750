/*
 * Holds process-wide static state for whichever code reads and writes these accessors: a list of
 * HorizontalNodeBeans, a list of plain objects, and a selected id.
 */
package com.renverix.mate.video.utils;

import com.renverix.mate.video.net.entity.HorizontalNodeBeans;

import java.util.List;

public class NodeCache {

    /**
     * Both lists are null until their setters run. The setters store the caller's list reference,
     * so later changes to that list show through here.
     */
    private static List<HorizontalNodeBeans> nodes;
    private static List<Object> objects;
    /**
     * The selected id starts as "0" before any call to the setter.
     */
    private static String selectedId="0";
    public static List<HorizontalNodeBeans> getNodes() {
        return nodes;
    }

    public static void setNodes(List<HorizontalNodeBeans> nodes) {
        NodeCache.nodes = nodes;
    }
    public static List<Object> getObjects() {
        return objects;
    }

    public static void setObjects(List<Object> objects) {
        NodeCache.objects = objects;
    }

    public static String getSelectedId() {
        return selectedId;
    }

    public static void setSelectedId(String selectedId) {
        NodeCache.selectedId = selectedId;
    }
}

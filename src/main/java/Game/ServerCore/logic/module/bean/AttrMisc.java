/*
 * Converts between a map of attribute type to value and the protocol list of PBAttrValue messages,
 * one message per entry.
 */
package Game.ServerCore.logic.module.bean;

import Game.ServerCore.logic.pb.PCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttrMisc {
    /**
     * 将属性集合转化为属性值对应的协议
     */
    public static List<PCommon.PBAttrValue> formatAttrs(Map<Integer, Float> effects) {
        // List order follows the iteration order of effects.
        List<PCommon.PBAttrValue> list = new ArrayList<>();
        for (Map.Entry<Integer, Float> entry : effects.entrySet()) {
            list.add(PCommon.PBAttrValue.newBuilder().setType(entry.getKey()).setValue(entry.getValue()).build());
        }
        return list;
    }

    /**
     * If a type appears twice, the later entry overwrites the earlier one.
     */
    public static Map<Integer, Float> parseAttrs(List<PCommon.PBAttrValue> attrs) {
        Map<Integer, Float> effects = new HashMap<>();
        for (PCommon.PBAttrValue attr : attrs) {
            effects.put(attr.getType(), attr.getValue());
        }
        return effects;
    }
}

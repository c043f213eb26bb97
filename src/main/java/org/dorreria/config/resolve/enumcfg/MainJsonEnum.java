/*
 * Parses a response JSON object one top-level member at a time, each constant reading the member
 * keyed by its own name. State and dataCount yield integers and Message a string. data flattens an
 * array of row objects into one String array, using the field map that SubCmdEnumConstant gives
 * for the command number in args[0]. datagzm, datajsxw and datayh read a nested object with its
 * own State, Message and data, which getDataJC turns into rows that begin with the state.
 */
package org.dorreria.config.resolve.enumcfg;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import org.dorreria.config.SubCmdEnumConstant;
import org.dorreria.util.MLogUtils;

public enum MainJsonEnum {
    State {
        @Override
        public <T, V> T parse(JsonObject jsonObject, V... args) {
            // Gson returns null for an absent key, so a response without State throws
            // NullPointerException here; the Integer leaves through an unchecked cast that
            // getDataJC unboxes.
            Integer d = getJsonElement(jsonObject).getAsInt();
            return (T) d;
        }
    },
    Message {
        @Override
        public <T, V> T parse(JsonObject jsonObject, V... args) {
            return (T) getJsonElement(jsonObject).getAsString();
        }
    },
    dataCount {
        @Override
        public <T, V> T parse(JsonObject jsonObject, V... args) {
            Integer d = getJsonElement(jsonObject).getAsInt();
            return (T) d;
        }
    },
    datagzm {
        @Override
        public <T, V> T parse(JsonObject jsonObject, V... args) {
            return getDataJC(jsonObject, 130, 5);
        }

    },
    datajsxw {

        @Override
        public <T, V> T parse(JsonObject jsonObject, V... args) {
            return getDataJC(jsonObject, 131, 2);
        }
    },
    datayh {

        @Override
        public <T, V> T parse(JsonObject jsonObject, V... args) {
            return getDataJC(jsonObject, 132, 2);
        }
    },
    data {
        @Override
        public <T, V> T parse(JsonObject jsonObject, V... args) {
            // Stays null if the member is not an array, the array is empty, or the command has no
            // field map; getDataJC checks for this.
            String[] result = null;
            JsonElement jsonElement = getJsonElement(jsonObject);
            if (jsonElement.isJsonArray()) {
                JsonArray dataArray = jsonElement.getAsJsonArray();
                if (dataArray != null && dataArray.size() >= 1) {
                    // args[0] must be the command number, such as the 130 that datagzm passes;
                    // calling with no arguments throws ArrayIndexOutOfBoundsException.
                    Map<Integer, Enum> subMap = SubCmdEnumConstant.getEnumMap().get(args[0]);
                    if (null != subMap && !subMap.isEmpty() && subMap.size() >= 1) {
                        // Each row gets subMap.size() slots and a field's key is its offset in the
                        // row, so keys must run from 0 to size-1; with 3 rows and 5 fields, row 1
                        // key 2 lands at 5*1+2 = 7 of 15.
                        result = new String[dataArray.size() * subMap.size()];
                        for (int i = 0; i < dataArray.size(); i++) {
                            JsonObject dataObject = dataArray.get(i).getAsJsonObject();
                            for (Integer key : subMap.keySet()) {
                                MLogUtils.printEMsg("json属性和转数组序数---------" + key + "--" + String.valueOf(subMap.get(key)));
                                // A field missing from a row, or set to JSON null, leaves its
                                // slot in the result null.
                                JsonElement element = dataObject.get(subMap.get(key).name());
                                if (element != null && !element.isJsonNull()) {
                                    result[subMap.size() * i + key] = element.getAsString();
                                }
                            }
                        }
                    }
                }
            }
            return (T) result;
        }
    };

    /**
     * 解析一个json值
     * 
     * @param jsonObject
     *            json对象信息
     * @param args
     *            通用参数
     */
    public abstract <T, V> T parse(JsonObject jsonObject, V... args);

    JsonElement getJsonElement(JsonObject jsonObject) {
        return jsonObject.get(this.name());
    }

    <T> T getDataJC(JsonObject jsonObject, int subCmd, int dataCont) {
        // For command 130 with width 5 and two data rows, datagzm holds 10 values and the result
        // is 10/5 = 2 rows of 6: column 0 the state as text, then the five fields.
        String[][] result;
        JsonObject jsonObjectDataGzm = getJsonElement(jsonObject).getAsJsonObject();
        int state = (int) State.parse(jsonObjectDataGzm);
        String s = Message.parse(jsonObjectDataGzm);
        String[] datagzm = data.parse(jsonObjectDataGzm, subCmd);
        if (null != datagzm) {
            result = new String[datagzm.length / dataCont][dataCont + 1];
            int index = 0;
            for (int i = 0; i < result.length; i++) {
                result[i][0] = state + "";
                for (int j = 1; j < dataCont + 1; j++) {
                    result[i][j] = datagzm[index++];
                }
            }
        } else {
            // An absent, empty or unmapped data member gives a zero-row array instead of null.
            result = new String[0][0];
        }
        return (T) result;
    }
}

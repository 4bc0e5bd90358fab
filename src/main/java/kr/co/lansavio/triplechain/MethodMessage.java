/*
 * Encodes a method call as a JSON array whose first element is the method name and whose other
 * elements are its arguments, and replays such an array as a reflective call. create and toString
 * build arrays for outgoing messages; fromJsonString and invoke parse incoming ones, find a public
 * method by name, convert each element to the declared parameter type and call it, logging rather
 * than throwing on any failure.
 */
package kr.co.lansavio.triplechain;

import android.util.Log;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;

public class MethodMessage {
    static final String TAG = "MethodMessage";

    private JSONArray array;

    public MethodMessage(JSONArray array) {
        this.array = array;
    }

    public MethodMessage(String methodName) {
        this.array = new JSONArray();
        this.array.put(methodName);
    }

    public MethodMessage add(Object arg) {
        array.put(arg);
        return this;
    }

    public String getMethodName() {
        // Returns an empty string when the array has no first element.
        return array.optString(0);
    }

    public String toString() {
        return array.toString();
    }

    static public MethodMessage create(String methodName, Object... params) {
        MethodMessage message = new MethodMessage(methodName);
        for (Object arg: params) {
            message.add(arg);
        }

        return message;
    }

    static public String toString(String methodName, Object... params) {
        return create(methodName, params).toString();
    }

    static public MethodMessage fromJsonString(String jsonString) {
        try {
            JSONArray array = new JSONArray(jsonString);
            // A missing or empty name is rejected here, so invoke is only reached for arrays that
            // name something.
            if (array.optString(0).isEmpty()) {
                Log.e(TAG, "Invalid method name : " + jsonString);
                return null;
            }
            return new MethodMessage(array);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    static public void invoke(Object receiver, String jsonString) {
        MethodMessage message = MethodMessage.fromJsonString(jsonString);
        if (message != null)
            message.invoke(receiver);
    }

    public void invoke(Object receiver) {
        String name = array.optString(0);
        if (name.isEmpty()) {
            Log.e(TAG, "Invalid method name");
            return;
        }

        Method method = findMethod(receiver, name);
        if (method == null) {
            Log.e(TAG, "Not found method : " + name);
            return;
        }

        Class[] parameterTypes = method.getParameterTypes();
        // Counts must match exactly: purchase has six parameters, so its array needs seven
        // elements.
        if (parameterTypes.length != array.length() - 1) {
            Log.e(TAG, "Incorrect parameter count : " + method);
            return;
        }

        Object[] parameters = new Object[parameterTypes.length];

        int argIndex = 1;
        // Parameter i takes array element i plus one. The opt getters never throw: a missing or
        // unconvertible value becomes an empty string, 0, or NaN for float and double, and any
        // other parameter type gets the raw element, which may be null or of another type. For
        // example ["purchase",3,"A1","Gem","pack",0.99,"W1"] passes 3 as an int and 0.99 as a
        // float.
        for (int index = 0; index < parameterTypes.length; index++, argIndex++) {
            Class type = parameterTypes[index];
            if (type == String.class)
                parameters[index] = array.optString(argIndex);
            else if (type == int.class)
                parameters[index] = array.optInt(argIndex);
            else if (type == long.class)
                parameters[index] = array.optLong(argIndex);
            else if (type == float.class)
                parameters[index] = (float)array.optDouble(argIndex);
            else if (type == double.class)
                parameters[index] = array.optDouble(argIndex);
            else
                parameters[index] = array.opt(argIndex);
        }

        try {
            method.invoke(receiver, parameters);
        }
        catch (Exception e) {
            Log.e(TAG, "Invoke failed : " + name + " : " + e.toString());
        }
    }

    static private Method findMethod(Object receiver, String name) {
        Method[] methods = receiver.getClass().getMethods();
        for (Method method: methods) {
            // The first public method with this name wins, inherited ones included; for overloaded
            // names the order of getMethods gives no fixed choice.
            if (method.getName().equals(name))
                return method;
        }
        return null;
    }
}

// Stand-in for the Cocos2d-x engine's JS bridge: it has no JS engine and records each script it is asked to
// evaluate, in order.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> evaluated = new ArrayList<>();

    public static synchronized void evalString(String value) {
        evaluated.add(value);
    }
}

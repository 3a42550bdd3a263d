package com.melveren.commons.v1.resources;

import java.util.HashMap;

/**
 * The user's badges as one JSON object: each key is a badge key, "b" + its order (e.g. "b3"),
 * with a Boolean telling whether it is reached; "hugeWord" and "firstWord" carry a String. The
 * set of badges comes from the back end, so the keys are kept as a map.
 */
public class WrzBadgeDTO extends HashMap<String, Object> {
}

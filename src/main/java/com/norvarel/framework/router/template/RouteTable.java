/*
 * Contract for the per-module classes that Router creates by name and asks to fill its one map.
 */
package com.norvarel.framework.router.template;

import java.util.Map;

/**
 * A module's route table: puts each of its route strings with the class it opens.
 */
public interface RouteTable {
    void handle(Map<String, Class<?>> routeTable);
}

package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TOrderByItemList;

/**
 * SORT BY items, each with its direction.
 */
public class THiveSortBy extends TOrderByItemList {
}

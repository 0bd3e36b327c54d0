/*
 * Pairs an int index with a label string; only the index can be read back.
 */
package com.zalrira.snail.event;

public class IndexedLabel {
  private String label = null;
  private int index = 0;
  public IndexedLabel(int index, String label) {
    this.label = label;
    this.index = index;
  }

  public int getIndex() {
    return index;
  }
}

/*
 * Names the five tools the editor's tool row offers for selection.
 */
package com.dramerio.freefirestickers.activity.imageeditor.tools;

public enum EditingTool {
    BRUSH,
    TEXT,
    ERASER,
    EMOJI,
    STICKER,
}

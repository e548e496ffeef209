/*
 * Holds a catalog entry as a plain mutable record made of cover metadata, the owning Catalog, a
 * status Meta and an ordered list of Column descriptions. Nothing here validates or computes
 * anything. Every field is public and also has a getter and setter pair, so a value set one way is
 * seen through the other.
 */
package records2;

import catalog.Catalog;
import shared.Cover;
import shared.Meta;

import java.util.List;

public class CatalogRecord {

    /**
     * Each Column is a set of nine free-form strings that all start null, and nothing here checks
     * them or keeps them consistent, so readers must allow for any of them being absent.
     */
    public static class Column {
        public String label;
        public String key;
        public String value;
        public String type;

        public String hint;
        public String unit;
        public String format;
        public String group;
        public String note;

        public String getLabel() { return label; }
        public String getValue() { return value; }
        public String getKey() { return key; }
        public String getNote() { return note; }
        public String getGroup() { return group; }
        public String getFormat() { return format; }
        public String getHint() { return hint; }
        public String getUnit() { return unit; }

        public void setLabel(String label) { this.label = label; }
        public void setValue(String value) { this.value = value; }
        public void setKey(String key) { this.key = key; }
        public void setNote(String note) { this.note = note; }
        public void setGroup(String group) { this.group = group; }
        public void setFormat(String format) { this.format = format; }
        public void setHint(String hint) { this.hint = hint; }
        public void setType(String type) { this.type = type; }
        public void setUnit(String unit) { this.unit = unit; }
        public String getType() { return type; }
    }

    public Cover meta;
    public Catalog owner;
    /**
     * setColumns keeps the caller's list itself rather than a copy, so later edits to that list
     * show up in this record.
     */
    public List<Column> columns;
    public Meta status;

    // 元信息
    public Cover getMeta() { return meta; }

    // 建立者
    public Catalog getOwner() { return owner; }

    public List<Column> getColumns() { return columns; }

    public Meta getStatus() { return status; }

    public void setMeta(Cover meta) { this.meta = meta; }
    public void setOwner(Catalog owner) { this.owner = owner; }
    public void setColumns(List<Column> columns) { this.columns = columns; }
    public void setStatus(Meta status) { this.status = status; }
}

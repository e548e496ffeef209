/*
 * Models a named item record that joins the shared cover metadata, owning Catalog and status Meta
 * with a Header and a list of Row entries. Header and Row each carry nine strings plus three Token
 * references for the start, end and body slots. Each Token holds open, close, separator and escape
 * strings. All state is public and mutable with no validation, so data moves in and out only
 * through direct field access or the getter and setter pairs.
 */
package records2;

import catalog.Catalog;
import shared.Cover;
import shared.Meta;

import java.util.List;

public class ItemRecord {
    /**
     * Header describes the item as a whole and has the same shape as Row, but the two are separate
     * classes. A value of one cannot be passed where the other is expected, and a field added to
     * one must be added to the other by hand.
     */
    public static class Header {
        public String title;

        public String label;
        public String code;
        public String summary;

        public String footer;

        public String prefix;
        public String suffix;
        public String caption;

        /**
         * The setters store the given Token object itself, so assigning one Token to both
         * startToken and endToken means a change made through either slot is seen through both.
         */
        public Token startToken;
        public Token endToken;
        public Token bodyToken;
        public String detail;

        public String getTitle() { return title; }
        public String getCode() {
            return code;
        }
        public String getCaption() {
            return caption;
        }
        public String getSuffix() {
            return suffix;
        }
        public String getPrefix() {
            return prefix;
        }
        public String getDetail() {
            return detail;
        }
        public String getLabel() {
            return label;
        }
        /**
         * The type property is read from the summary field and there is no setType, so it is
         * written through setSummary, and getType returns null until that is called.
         */
        public String getType() {
            return summary;
        }
        public Token getStartToken() {
            return startToken;
        }
        public Token getEndToken() {
            return endToken;
        }
        public Token getBodyToken() {
            return bodyToken;
        }
        public String getFooter() { return footer; }

        public void setCode(String code) {
            this.code = code;
        }
        public void setCaption(String caption) {
            this.caption = caption;
        }
        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }
        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }
        public void setDetail(String detail) {
            this.detail = detail;
        }
        public void setLabel(String label) {
            this.label = label;
        }
        public void setSummary(String summary) { this.summary = summary; }
        public void setStartToken(Token startToken) {
            this.startToken = startToken;
        }
        public void setEndToken(Token endToken) {
            this.endToken = endToken;
        }
        public void setBodyToken(Token bodyToken) {
            this.bodyToken = bodyToken;
        }
        public void setFooter(String footer) {
            this.footer = footer;
        }
        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Row repeats Header's fields one for one, and each entry of the item's rows list is one of
     * these. The list may hold nulls or duplicates because nothing checks it.
     */
    public static class Row {

        public String title;
        public String label;
        public String code;
        public String summary;
        public String footer;
        public String prefix;
        public String suffix;
        public String caption;
        public Token startToken;
        public Token endToken;
        public Token bodyToken;
        public String detail;

        public String getTitle() { return title; }
        public String getCode() {
            return code;
        }
        public String getCaption() {
            return caption;
        }
        public String getSuffix() {
            return suffix;
        }
        public String getPrefix() {
            return prefix;
        }
        public String getDetail() {
            return detail;
        }
        public String getLabel() {
            return label;
        }
        /**
         * As in Header, getType returns summary, so a caller that wants to set the type must use
         * setSummary.
         */
        public String getType() {
            return summary;
        }

        public Token getStartToken() {
            return startToken;
        }
        public Token getEndToken() {
            return endToken;
        }
        public Token getBodyToken() {
            return bodyToken;
        }
        public String getFooter() { return footer; }

        public void setCode(String code) {
            this.code = code;
        }
        public void setCaption(String caption) {
            this.caption = caption;
        }
        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }
        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }
        public void setDetail(String detail) {
            this.detail = detail;
        }
        public void setLabel(String label) {
            this.label = label;
        }
        public void setSummary(String summary) { this.summary = summary; }

        public void setStartToken(Token startToken) {
            this.startToken = startToken;
        }
        public void setEndToken(Token endToken) {
            this.endToken = endToken;
        }
        public void setBodyToken(Token bodyToken) {
            this.bodyToken = bodyToken;
        }
        public void setFooter(String footer) {
            this.footer = footer;
        }
        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Token groups the marker strings that Header and Row reference through their start, end and
     * body slots. All four start null and are never checked for emptiness or overlap.
     */
    public static class Token{
        public String openMark;
        public String closeMark;
        public String separator;
        public String escape;

        public String getOpenMark() {
            return openMark;
        }

        public String getEscape() {
            return escape;
        }

        public String getCloseMark() {
            return closeMark;
        }

        public String getSeparator() {
            return separator;
        }

        public void setOpenMark(String openMark) {
            this.openMark = openMark;
        }

        public void setEscape(String escape) {
            this.escape = escape;
        }

        public void setCloseMark(String closeMark) {
            this.closeMark = closeMark;
        }

        public void setSeparator(String separator) {
            this.separator = separator;
        }
    }

    public Cover meta;
    public Catalog owner;
    /**
     * name is the only plain identity string at record level, and nothing keeps it in step with
     * the header's title or label.
     */
    public String name;
    public Header header;
    /**
     * setRows keeps the caller's list by reference, so later edits to that list, or to the Row
     * objects in it, change this record.
     */
    public List<Row> rows;
    public Meta status;
    // 元信息
    public Cover getMeta() { return meta; }

    // 建立者
    public Catalog getOwner() { return owner; }

    public String getName() {
        return name;
    }
    public Header getHeader() {
        return header;
    }
    public Meta getStatus() { return status; }
    public List<Row> getRows() {
        return rows;
    }

    public void setMeta(Cover meta) {
        this.meta = meta;
    }

    public void setOwner(Catalog owner) {
        this.owner = owner;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setStatus(Meta status) { this.status = status; }

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }
}

/*
 * Holds a section as cover metadata, an owning Catalog, a status Meta and a list of Cell entries,
 * each Cell being five independent strings: text, source, target, kind and rank. It only stores
 * values, and nothing orders, links or validates the cells.
 */
package records2;

import catalog.Catalog;
import shared.Cover;
import shared.Meta;

import java.util.List;

public class SectionRecord {
    public static class Cell {
        public String text;
        public String source;
        public String target;
        public String kind;
        /**
         * rank is kept as a string, so if it is compared as text rather than parsed, "10" sorts
         * before "9".
         */
        public String rank;

        public String getRank() {
            return rank;
        }

        public String getTarget() {
            return target;
        }

        public String getText() {
            return text;
        }

        public String getSource() {
            return source;
        }

        public String getKind() {
            return kind;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }
    }

    public Cover meta;
    public Catalog owner;
    public Meta status;
    /**
     * setCells stores the list it is given rather than a copy, so the caller and this record share
     * one list.
     */
    public List<Cell> cells;
    // 元信息
    public Cover getMeta() { return meta; }

    // 建立者
    public Catalog getOwner() { return owner; }

    public Meta getStatus() { return status; }

    public List<Cell> getCells() {
        return cells;
    }

    public void setMeta(Cover meta) {
        this.meta = meta;
    }

    public void setOwner(Catalog owner) {
        this.owner = owner;
    }

    public void setStatus(Meta status) {
        this.status = status;
    }

    public void setCells(List<Cell> cells) {
        this.cells = cells;
    }
}

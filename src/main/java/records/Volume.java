/*
 * Holds one volume as a plain data bean: a Catalog, a Cover, a list of Page entries and a Meta,
 * each a public field with a get/set pair that only reads or stores the reference. Page is a flat
 * record of string fields; each of its twenty-seven non-weather fields has a getter and setter
 * with its own name, and icon, temp, level and fxTime have none. The list and the three objects
 * are never created here, so they stay null until a setter or direct write supplies them.
 */
package records;

import shared.Cover;
import shared.Meta;
import catalog.Catalog;

import java.util.List;

public class Volume {
	
	public Catalog catalog;
	public Cover cover;
	/**
	 * Null until setPages or a direct write; no code here creates, sorts or copies the list.
	 */
	public List<Page> pages;
	public Meta meta;
	public Volume() {}
	
	/**
	 * Each field starts as an empty string, so a new Page returns "" rather than null
	 * from every getter. A setter or a direct field write can still store null; nothing here
	 * prevents it.
	 */
	public static class Page {
		public String author = "";
		public String title = "";
		public String subtitle = "";
		public String publisher = "";
		public String year = "";
		public String isbn = "";
		public String genre = "";
		public String language = "";
		public String edition = "";
		public String series = "";
		public String summary = "";
		public String keywords = "";
		public String notes = "";
		public String label = "";
		public String format = "";
		public String rights = "";
		public String source = "";
		public String url = "";
		public String tags = "";
		public String credit = "";
		public String caption = "";
		public String origin = "";
		public String region = "";
		public String version = "";
		public String code = "";
		public String rating = "";
		public String price = "";
		/** The day's row of the weather list: icon code, temperature, wind level, forecast date. */
		public String icon = "";
		/**
		 * Like icon above, temp, level and fxTime have no accessors, so code that goes only
		 * through getters and setters never sees them; they must be read and written as public
		 * fields.
		 */
		public String temp = "";
		public String level = "";
		public String fxTime = "";
		public Page() {}
		/**
		 * Every accessor below is a one-line read or write of the same-named field, with no
		 * trimming or checks; getCode reads code here, unlike Section.Cell, where code is read
		 * through getYear.
		 */
		public String getCode() {
			return code;
		}
		public String getAuthor() {
			return author;
		}
		public String getCaption() {
			return caption;
		}
		public String getEdition() {
			return edition;
		}
		public String getSummary() {
			return summary;
		}
		public String getIsbn() {
			return isbn;
		}
		public String getPrice() {
			return price;
		}
		public String getPublisher() {
			return publisher;
		}
		public String getYear() {
			return year;
		}
		public String getOrigin() {
			return origin;
		}
		public String getRegion() {
			return region;
		}
		public String getTitle() {
			return title;
		}
		public String getSubtitle() {
			return subtitle;
		}
		public String getGenre() {
			return genre;
		}
		public String getLanguage() {
			return language;
		}
		public String getSeries() {
			return series;
		}
		public String getKeywords() {
			return keywords;
		}
		public String getRating() {
			return rating;
		}
		public String getVersion() {
			return version;
		}
		public String getNotes() {
			return notes;
		}
		public String getSource() {
			return source;
		}
		public String getLabel() {
			return label;
		}
		public String getUrl() {
			return url;
		}
		public String getFormat() {
			return format;
		}
		public String getTags() {
			return tags;
		}
		public String getRights() {
			return rights;
		}
		public String getCredit() {
			return credit;
		}
		public void setCode(String value) {
			code = value;
		}
		public void setAuthor(String value) {
			author = value;
		}
		public void setCaption(String value) {
			caption = value;
		}
		public void setEdition(String value) {
			edition = value;
		}
		public void setSummary(String value) {
			summary = value;
		}
		public void setIsbn(String value) {
			isbn = value;
		}
		public void setPrice(String value) {
			price = value;
		}
		public void setPublisher(String value) {
			publisher = value;
		}
		public void setYear(String value) {
			year = value;
		}
		public void setOrigin(String value) {
			origin = value;
		}
		public void setRegion(String value) {
			region = value;
		}
		public void setTitle(String value) {
			title = value;
		}
		public void setSubtitle(String value) {
			subtitle = value;
		}
		public void setGenre(String value) {
			genre = value;
		}
		public void setLanguage(String value) {
			language = value;
		}
		public void setSeries(String value) {
			series = value;
		}
		public void setKeywords(String value) {
			keywords = value;
		}
		public void setRating(String value) {
			rating = value;
		}
		public void setVersion(String value) {
			version = value;
		}
		public void setNotes(String value) {
			notes = value;
		}
		public void setSource(String value) {
			source = value;
		}
		public void setLabel(String value) {
			label = value;
		}
		public void setUrl(String value) {
			url = value;
		}
		public void setFormat(String value) {
			format = value;
		}
		public void setTags(String value) {
			tags = value;
		}
		public void setRights(String value) {
			rights = value;
		}
		public void setCredit(String value) {
			credit = value;
		}
	}
	
	public Cover getCover() {
		return cover;
	}
	public Catalog getCatalog() {
		return catalog;
	}
	/**
	 * Returns the stored list itself, so a caller adding or removing pages changes this volume
	 * directly.
	 */
	public List<Page> getPages() {
		return pages;
	}
	public Meta getMeta() {
		return meta;
	}
	public void setCover(Cover value) {
		cover = value;
	}
	public void setCatalog(Catalog value) {
		catalog = value;
	}
	/**
	 * Stores the reference as given, null included; the volume then shares the list with the
	 * caller, and getPages returns exactly what was stored.
	 */
	public void setPages(List<Page> value) {
		pages = value;
	}
	public void setMeta(Meta value) {
		meta = value;
	}
}

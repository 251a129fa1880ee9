/*
 * Small working replacement for ActiveAndroid's Select: not the library's code; written from this
 * app's calls (new Select().from(type).orderBy(sql).execute()).
 */
package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.List;

public class Select {

	private Class<? extends Model> type;
	private String orderBy = null;

	public Select from(Class<? extends Model> type) {
		this.type = type;
		return this;
	}

	// orderBy is the SQL ORDER BY clause, e.g. "episode DESC".
	public Select orderBy(String orderBy) {
		this.orderBy = orderBy;
		return this;
	}

	// All stored rows of the type, in that order (an empty list for an empty store).
	@SuppressWarnings("unchecked")
	public <T extends Model> List<T> execute() {
		return Model.load((Class<T>) type, orderBy);
	}
}

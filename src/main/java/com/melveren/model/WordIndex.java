package com.melveren.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * How many words a word code has (IndexService fills it from assets/indexes).
 */
@Table(name = "WordIndex")
public class WordIndex extends Model {

    @Column(name = "code")
    public String code;

    @Column(name = "count")
    public Integer count;
}

/*
 * Pairs a user DTO with the score used for ranking order and the skill text shown as the row's
 * range.
 */
package com.melveren.ui.ranking;

import com.melveren.commons.v1.resources.WrzUserDTO;

public class RankingItem {
    public WrzUserDTO userDTO;
    public Integer score;
    public String range;

    public RankingItem(WrzUserDTO userDTO, Integer score, String range) {
        this.userDTO = userDTO;
        this.score = score;
        this.range = range;
    }
}

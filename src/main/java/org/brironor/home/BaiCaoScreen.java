package org.brironor.home;

import com.gamebai.danhbai.tienlen.miennam.R;

/**
 * Bai Cao (game 6): Poker's betting, chips, dealer and card deals on a ChickenTenLayout, whose
 * closed cards show the Bai Cao backs (layout/ChickenCardView).
 */
public class BaiCaoScreen extends PokerTableScreen {
	@Override
	protected int getLayoutId() {
		return R.layout.baicao_screen;
	}
}

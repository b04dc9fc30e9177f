/*
 * Checks and masks chat text against a list of blocked words loaded from ShieldModel configs. A
 * blocked word matches when its characters appear in order in the input with at most filter_deep
 * other characters between neighbours. checkScreenWord only reports whether any word matches,
 * while filterChatMsg first replaces characters outside set ranges and then overwrites every
 * matched span. init swaps in a fresh list, and both checks need it to have run.
 */
package Game.ServerCore.logic.module;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleInterface;
import Game.ServerCore.framework.cfg.ReloadResult;
import Game.ServerCore.logic.data.shield.ShieldModel;

import java.util.LinkedList;
import java.util.List;

public class ShieldModule implements ModuleInterface {
	
	public static final String MODULE_NAME = "shield";
	/**
	 * Both check methods take their own filter_deep parameter, which hides this field.
	 */
	public int filter_deep = 2;

	public List<String> shieldList;

	@Override
	public void init() throws Exception {
		// 向模块内部输入配置时,首先向临时性变量添加,在该代码块结束时替换内置变量。
		// 额外注意:如果模块内有格式化配置函数调用,务必在该处修改为多线程安全版本。
		List<String> shieldListTemp = new LinkedList<String>();
		for (ShieldModel model : ConfigManager.getInstance().getConf(ShieldModel.class).values()) {
			shieldListTemp.add(model.ShieldValue);
		}
		shieldList = shieldListTemp;
	}

	@Override
	public ReloadResult reload() throws Exception {
		init();
		return new ReloadResult(true);
	}

	@Override
	public void exit() {
		this.shieldList.clear();
	}

	/**
	 * The input must be non-null; it is trimmed before matching.
	 */
	public boolean checkScreenWord(String inputContent, int filter_deep) {
		String result = inputContent.trim();
		for (String s : shieldList) {
			// Empty blocked words would match anything, so they are skipped.
			if (s.length() == 0) {
				continue;
			}
			boolean bFiltered = true;
			int search_from = 0;
			// Each pass returns, clears bFiltered, or retries from a later first character.
			retry:
			while (bFiltered) {
				int result_index_start = -1;
				int result_index_end = -1;
				for (int idx = 0; idx < s.length(); idx++) {
					String one_s = s.substring(idx, idx + 1);
					// With result_index_end still -1 this only stops on empty input; later it
					// stops when no characters remain after the last match.
					if (result_index_end + 1 >= result.length()) {
						// 已到输入末尾
						bFiltered = false;
						break;
					}
					// After the first character, only the earliest occurrence after the previous matched character is tried.
					int new_index = result.indexOf(one_s, result_index_start == -1 ? search_from : result_index_end + 1);
					if (new_index == -1) {
						bFiltered = false;
						break;
					}
					if (idx > 0) {
						// A gap of filter_deep + 1 means filter_deep characters in between. With
						// word "ab" and filter_deep 2, "a12b" matches (gap 3), but in "a123b" the
						// gap is 4, so the search restarts for 'a' after index 0 and fails.
						if (new_index - result_index_end > filter_deep + 1) {
							// Moving the start one past the previous first character makes each
							// retry strictly progress, so the loop ends.
							search_from = result_index_start + 1;
							continue retry;
						}
					}
					result_index_end = new_index;
					if (result_index_start == -1) {
						result_index_start = new_index;
					}
				}
				if (bFiltered) {
					return true;
				}
			}
		}
		return false;
	}
	
	public String filterChatMsg(String inputContent, int filter_deep, String replace_str) {
		// 屏蔽掉所有的非 中文\英文\数字
		StringBuilder builder = new StringBuilder();
		for (char c : inputContent.toCharArray()) {
			// Characters whose value lies outside these four ranges are replaced with replace_str
			// before matching, so they cannot break up a blocked word.
			if ((c >= 0 && c <= 8192)
					|| (c >= 8592 && c <= 8960)
					|| (c >= 12288 && c <= 40704)
					|| (c >= 65280)
			) {
				builder.append(c);
			} else {
				builder.append(replace_str);
			}
		}
		String result = builder.toString().trim();

		for (String ss : shieldList) {
			// Removing replace_str from the blocked word lets a word that contains it still match
			// the masked text.
			String s = ss.replace(replace_str, "");
			if (s.length() == 0) {
				continue;
			}
			boolean bFiltered = true;
			int search_from = 0;
			retry:
			while (bFiltered) {
				int result_index_start = -1;
				int result_index_end = -1;
				for (int idx = 0; idx < s.length(); idx++) {
					String one_s = s.substring(idx, idx + 1);
					if (one_s.equals(replace_str)){
						continue;
					}
					if (result_index_end + 1 >= result.length()) {
						// 已到输入末尾
						bFiltered = false;
						break;
					}
					int new_index = result.indexOf(one_s, result_index_start == -1 ? search_from : result_index_end + 1);
					if (new_index == -1) {
						bFiltered = false;
						break;
					}
					if (idx > 0) {
						if (new_index - result_index_end > filter_deep + 1) {
							search_from = result_index_start + 1;
							continue retry;
						}
					}
					result_index_end = new_index;
					if (result_index_start == -1) {
						result_index_start = new_index;
					}
				}
				if (bFiltered) {
					String result_left = result.substring(0, result_index_start);
					// 从start替换到end
					for (int j = result_index_start; j <= result_index_end; j++ ) {
						result_left += replace_str;
					}
					String result_right = result.substring(result_index_end + 1);
					// The loop then searches again from search_from, so later occurrences of the
					// same word are masked too, because the masked characters no longer match.
					result = result_left + result_right;
				}
			}
		}
		return result;
	}
}

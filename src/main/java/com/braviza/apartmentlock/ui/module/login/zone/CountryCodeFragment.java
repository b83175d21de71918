/*
 * Shows a choosable list of countries with dialling codes, grouped under letter headers, beside an
 * A to Z side index and a search box. initData builds the list from two parallel string resources,
 * sorts it and inserts a header row before each new initial. The grouped list is kept in
 * listCountryCode as the source for search filtering. Tapping a letter scrolls to its header, and
 * typing filters the list. Tapping a country stores its code as the application's zone and goes
 * back. initUI must run before initData, which fills the adapters initUI creates.
 */
package com.braviza.apartmentlock.ui.module.login.zone;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.entity.CountryCode;
import com.braviza.apartmentlock.ui.base.BaseImmersiveActivity;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.utils.CharacterParserUtils;
import com.braviza.apartmentlock.view.LetterRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class CountryCodeFragment extends BaseImmersiveFragment implements BaseQuickAdapter.OnItemChildClickListener, View.OnFocusChangeListener, TextWatcher, LetterRecyclerView.OnLetterListener {

    @BindView(R.id.rv_country_code)
    RecyclerView rv_country_code;
    @BindView(R.id.rv_letter)
    LetterRecyclerView rv_letter;
    @BindView(R.id.fl_search)
    FrameLayout fl_search;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_clear_edit)
    ImageView iv_clear_edit;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_cancel_search)
    TextView tv_cancel_search;

    private CountryCodeAdapter countryCodeAdapter;
    private LetterAdapter letterAdapter;
    /**
     * The host activity, cast once in initUI; onResume uses it for the toolbar and onFocusChange
     * for the input method service.
     */
    private BaseImmersiveActivity baseImmersiveActivity;
    /**
     * Source list for search; after initData it holds header rows as well as countries.
     */
    private List<CountryCode> listCountryCode;

    @Override
    protected void initUI() {
        baseImmersiveActivity = (BaseImmersiveActivity) getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_country_code.setLayoutManager(layoutManager);
        countryCodeAdapter = new CountryCodeAdapter(R.layout.item_country_code);
        rv_country_code.setAdapter(countryCodeAdapter);
        countryCodeAdapter.setOnItemChildClickListener(this);

        LinearLayoutManager letterLayoutManager = new LinearLayoutManager(getActivity());
        letterLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_letter.setLayoutManager(letterLayoutManager);
        letterAdapter = new LetterAdapter(R.layout.item_letter);
        rv_letter.setAdapter(letterAdapter);
    }

    @Override
    protected void initData() {
        String[] arrayCountryName = getResources().getStringArray(R.array.CountryName);
        String[] arrayCountryCode = getResources().getStringArray(R.array.CountryCode);
        CountryCode countryCode;
        listCountryCode = new ArrayList<>();
        // The CountryCode array must have at least as many entries as CountryName, since entries
        // are paired by index.
        for (int i = 0; i < arrayCountryName.length; i++) {
            String countryName = arrayCountryName[i];
            String code = arrayCountryCode[i];
            // The initial is the upper-cased first letter of getFirstSpell applied to the name's
            // first character; each name and its first spell must be non-empty or substring
            // throws.
            String initial = CharacterParserUtils.getFirstSpell(countryName.substring(0, 1)).substring(0, 1).toUpperCase();
            countryCode = new CountryCode(countryName, code, initial);
            listCountryCode.add(countryCode);
        }
        // A fresh CountryCode serves as the comparator; the header pass below needs entries with
        // the same initial to be adjacent after this sort.
        Collections.sort(listCountryCode, new CountryCode());
        Logger.d(listCountryCode);
        String tempInitial = "";
        // Adds a header row whenever the initial changes, so sorted initials A, A, B give header
        // A, two countries, header B, one country.
        for (CountryCode tempCountryCode : listCountryCode) {
            if (!tempInitial.equals(tempCountryCode.getInitial())) {
                countryCodeAdapter.addData(new CountryCode(tempCountryCode.getInitial()));
                tempInitial = tempCountryCode.getInitial();
            }
            countryCodeAdapter.addData(tempCountryCode);
        }
        // Snapshots the adapter data, headers included, so that clearing the search restores the
        // grouped list.
        listCountryCode = new ArrayList<>(countryCodeAdapter.getData());
        List<String> listLetter = new ArrayList<>();
        // Character codes 65 to 90 are the letters A to Z.
        for (int letter = 65; letter < 91; letter++) {
            listLetter.add("" + (char) letter);
        }
        letterAdapter.setNewData(listLetter);
        rv_letter.setListener(this);
        et_search.setOnFocusChangeListener(this);
        et_search.addTextChangedListener(this);
    }

    @Override
    @NonNull
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_country_code, container, false);
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return CountryCodeFragment.class.getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning here restores the toolbar title and back icon; it is
        // skipped when the activity is missing or finishing.
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
            baseImmersiveActivity.setToolbarTitle(R.string.choose_zone);
            baseImmersiveActivity.setToolbarLeftIcon(R.drawable.ic_back);
            setToolbarVisibility(true);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CountryCode countryCode = countryCodeAdapter.getItem(position);
        if (countryCode != null) {
            // The code string is stored as is; VerifyPresenter strips any plus sign when it reads
            // the zone.
            ApartmentLockApplication.setZone(countryCode.getCode());
            onBackPressed();
        }
    }

    @Override
    public void getClickLetter(String letter) {
        // Looks for a header row built from the tapped letter, which depends on CountryCode
        // equality matching a header with the same initial; a letter without countries finds
        // nothing and the list stays put.
        CountryCode countryCode = new CountryCode(letter);
        if (countryCodeAdapter.getData().contains(countryCode)) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rv_country_code.getLayoutManager();
            // Offset 0 puts the header at the top. The search uses the adapter's current data, so
            // while a filter hides the headers, taps do nothing.
            layoutManager.scrollToPositionWithOffset(countryCodeAdapter.getData().indexOf(countryCode), 0);
        }
    }

    @OnClick({R.id.et_search, R.id.tv_cancel_search, R.id.iv_clear_edit, R.id.fl_search})
    public void onCountryClick(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                et_search.setFocusable(true);
                et_search.setFocusableInTouchMode(true);
                et_search.requestFocus();
                et_search.findFocus();
                break;
            case R.id.tv_cancel_search:
                // Cancel swaps the edit field, clear icon and cancel button back to the
                // placeholder text.
                tv_search.setVisibility(View.VISIBLE);
                et_search.setVisibility(View.GONE);
                iv_clear_edit.setVisibility(View.GONE);
                tv_cancel_search.setVisibility(View.GONE);
                break;
            case R.id.iv_clear_edit:
                et_search.setText(null);
                break;
            case R.id.fl_search:
                // Tapping the search bar shows the edit field and cancel button and focuses the
                // field, which raises the keyboard through onFocusChange.
                tv_search.setVisibility(View.GONE);
                et_search.setVisibility(View.VISIBLE);
                tv_cancel_search.setVisibility(View.VISIBLE);
                et_search.setFocusable(true);
                et_search.setFocusableInTouchMode(true);
                et_search.requestFocus();
                et_search.findFocus();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            et_search.setSelection(et_search.getText().length());
            //获取InputMethodManager 键盘管理类
            InputMethodManager inputMethodManager = (InputMethodManager) baseImmersiveActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            }
        } else {
            // Losing focus also makes the field non-focusable, which is why both click cases
            // restore focusability before requesting focus.
            et_search.setFocusable(false);
            et_search.setFocusableInTouchMode(false);
            InputMethodManager inputMethodManager = (InputMethodManager) baseImmersiveActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);//隐藏键盘
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon shows only while there is text, and the list is filtered again on every
        // change.
        if (et_search.getText().length() > 0) {
            iv_clear_edit.setVisibility(View.VISIBLE);
        } else {
            iv_clear_edit.setVisibility(View.GONE);
        }
        searchContent();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Filtering works on listCountryCode, which holds the header rows too; they have no code or
     * name, so a filtered list shows none of them, while a cleared search shows them again.
     */
    private void searchContent() {
        // An empty query restores the full grouped list.
        if (TextUtils.isEmpty(et_search.getText().toString())) {
            countryCodeAdapter.setNewData(listCountryCode);
        } else {
            ArrayList<CountryCode> list = new ArrayList<>();
            String keyWords = et_search.getText().toString();
            // A leading plus switches to code search: the whole query, plus included, must appear
            // inside the code, so "+4" keeps every code containing "+4".
            if (et_search.getText().toString().startsWith("+")) {
                for (CountryCode countryCode : listCountryCode) {
                    if (countryCode.getCode() != null) {
                        if (countryCode.getCode().contains(keyWords)) {
                            list.add(countryCode);
                        }
                    }
                }
            } else {
                for (CountryCode countryCode : listCountryCode) {
                    // Otherwise the query is first converted with CharacterParserUtils.getSelling
                    // and then matched against each name by contains.
                    if (contains(countryCode, CharacterParserUtils.getSelling(keyWords))) {
                        list.add(countryCode);
                    }
                }
            }
            countryCodeAdapter.setNewData(list);
        }
    }

    /**
     * @param countryCode CountryCode
     * @param keyword     关键词
     * @return 是否包含
     */
    private static boolean contains(CountryCode countryCode, String keyword) {
        // Rows without a name, such as the headers, never match.
        if (TextUtils.isEmpty(countryCode.getName())) {
            return false;
        }
        // the keyword is matched literally, not as a regular expression
        String quotedKeyword = Pattern.quote(keyword);
        boolean isChinese = false;
        // A converted keyword shorter than six characters is first tried case-insensitively
        // against the raw name. When that finds nothing, or the keyword is longer, it is tried
        // against the name converted with getSelling.
        if (keyword.length() < 6) {
            isChinese = Pattern.compile(quotedKeyword, Pattern.CASE_INSENSITIVE).matcher(getGroupName(countryCode)).find();
        }
        return !isChinese ? Pattern.compile(quotedKeyword, Pattern.CASE_INSENSITIVE).matcher(CharacterParserUtils.getSelling(getGroupName(countryCode))).find() : isChinese;
    }

    private static String getGroupName(CountryCode countryCode) {
        // Gives an empty string for a missing name, so the matchers always get a non-null value.
        if (!TextUtils.isEmpty(countryCode.getName())) {
            return countryCode.getName();
        } else {
            return "";
        }
    }
}

package com.brivivia.sdk.common.helper;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

/**
 * 描述: 基于 Builder 模式的 SpannableStringBuilder，用于创建 SpannableStrings。
 * 提供了一种流畅的 API 来创建复杂的 SpannableStrings。
 * 想要添加具有 span 的 appends 需使用 appendSpans(CharSequence, Object...)。
 */
public class SpanTextBuilder extends SpannableStringBuilder {
    /**
     * Flags used by every applySpan call. Change them with setSpanFlags before appending.
     */
    public int spanFlags = SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE;

    /**
     * 创建一个<code>SpanTextBuilder</code>。
     */
    public SpanTextBuilder() {
        super("");
    }

    /**
     * 以一个字符序列创建一个<code>SpanTextBuilder</code>。
     *
     * @param text 文本内容
     */
    public SpanTextBuilder(CharSequence text) {
        super(text);
    }

    /**
     * 创建一个<code>SpanTextBuilder</code>，以一个字符序列及该字符序列上的 span开始。
     * span将应用于该字符序列的整个长度。
     *
     * @param text 文本内容
     * @param span span
     */
    public SpanTextBuilder(CharSequence text, Object span) {
        super(text);
        // Covers the whole text, from 0 to text.length().
        applySpan(span, 0, text.length());
    }

    /**
     * 使用一个字符序列以及该字符序列上的 spans 创建一个<code>SpanTextBuilder</code>。
     * span将应用于该字符序列的整个长度。
     *
     * @param text 文本内容
     * @param spans span
     */
    public SpanTextBuilder(CharSequence text, Object... spans) {
        super(text);

        for (Object s : spans) {
            // Right after the constructor, length() equals the text's length, so each span covers
            // all of it.
            applySpan(s, 0, length());
        }
    }

    /**
     * 设置在调用<code>applySpan</code>时使用的span flags。
     */
    public void setSpanFlags(int spanFlags) {
        this.spanFlags = spanFlags;
    }

    /**
     * 将<code>span</code>应用到 characters <code>start</code> - <code>end</code>。
     */
    public final void applySpan(Object span, int start, int end) {
        this.setSpan(span, start, end, spanFlags);
    }

    /**
     * 对字符序列应用 span。指定的 span 应用于 <code>toApply</code> 的每次出现。
     * 查看 {@link SpannableStringBuilder#setSpan(Object, int, int, int)} 相关文档以了解有关 span flags 的更多信息。
     *
     * @param toApply  应用 span 的文本
     * @param supplier 一个 {@link SpanSupplier} 提供 span
     */
    public SpanTextBuilder applySpanToAll(CharSequence toApply, SpanSupplier supplier) {
        // Matches do not overlap: in "aaa", searching for "aa" marks only position 0.
        // supplier.get() is called once per match.
        int nextIndex = 0;
        int index = 0;
        while (index != -1) {
            index = this.toString().indexOf(toApply.toString(), nextIndex);
            if (index != -1) {
                applySpan(supplier.get(), index, index + toApply.length());
                nextIndex = index + toApply.length();
            }
        }
        return this;
    }

    /**
     * 应用 span <code>toApply</code> 到 <code>text</code> 之后。在这个位置使用之前设置的 span flags
     *
     * @param text    文本内容
     * @param toApply span
     */
    public SpanTextBuilder appendWithSpan(CharSequence text, Object toApply) {
        this.append(text);
        // The span covers just the appended text. For example, appending "ab" to "xyz" spans 3 to
        // 5.
        applySpan(toApply, this.length() - text.length(), this.length());
        return this;
    }

    /**
     * 将 span <code>toApply</code>s 应用于 <code>text</code> 之后。在这个位置使用之前设置的 span flags
     *
     * @param text     文本内容
     * @param toApplys span
     */
    public SpanTextBuilder appendSpans(CharSequence text, Object... toApplys) {
        this.append(text);
        for (Object toApply : toApplys) {
            applySpan(toApply, this.length() - text.length(), this.length());
        }
        return this;
    }

    /**
     * 添加 {@link ImageSpan} span <code>toApply</code> 到 <code>text</code>
     *
     * @param text    文本内容
     * @param toApply 应用 span
     */
    public SpanTextBuilder appendImage(CharSequence text, ImageSpan toApply) {
        // A "." is prepended as the character the image replaces. The span covers only that dot:
        // for "ab" the text becomes ".ab" and the image sits on the ".".
        text = "." + text;
        this.append(text);
        applySpan(toApply, this.length() - text.length(), this.length() - text.length() + 1);
        return this;
    }

    /**
     * Returns this type so append calls can be chained with the builder methods.
     */
    @Override
    public SpanTextBuilder append(CharSequence text) {
        super.append(text);
        return this;
    }

    @Deprecated
    public SpanTextBuilder appendText(CharSequence text) {
        this.append(text);
        return this;
    }

    public static SpannableString createSpannable(CharSequence text, Object... toApply) {
        SpannableString s = new SpannableString(text);
        for (Object tA : toApply) {
            // Each span covers the whole text and always uses exclusive-exclusive flags, not
            // spanFlags.
            s.setSpan(tA, 0, text.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    public static SpannableString createSpannableWithSpan(CharSequence text, Object toApply) {
        SpannableString s = new SpannableString(text);
        s.setSpan(toApply, 0, text.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * A supplier for a <code>span</code>
     */
    public interface SpanSupplier {
        /**
         * 获取 span, 可能会创建一个新的实例或重用一个现有的实例。
         */
        Object get();
    }
}

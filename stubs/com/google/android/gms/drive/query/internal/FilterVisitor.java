package com.google.android.gms.drive.query.internal;

import com.google.android.gms.drive.metadata.MetadataField;
import com.google.android.gms.drive.metadata.SearchableCollectionMetadataField;

import java.util.List;

import drive.query.filter.Operator;

/**
 * Stand-in for play-services-drive's filter visitor (query.internal, obfuscated in the library),
 * one method per filter kind of drive.query.filter. This base class is the library's toString
 * visitor: each method returns the filter's text. Other visitors override the methods.
 */
@SuppressWarnings("unchecked")
public class FilterVisitor<T> {

    public <F> T visitComparison(Operator operator, MetadataField<F> field, F value) {
        return (T) String.format("cmp(%s,%s,%s)", operator.symbol, field.getName(), value);
    }

    public T visitNot(Object inner) {
        return (T) String.format("not(%s)", inner);
    }

    public T visitComposite(Operator operator, List<?> results) {
        StringBuilder builder = new StringBuilder(operator.symbol).append("(");
        String separator = "";
        for (Object result : results) {
            builder.append(separator).append(result);
            separator = ",";
        }
        return (T) builder.append(")").toString();
    }

    public <F> T visitBundleComparison(MetadataField<F> field, F value) {
        return (T) String.format("has(%s,%s)", field.getName(), value);
    }

    public <F> T visitBundleSingleValue(SearchableCollectionMetadataField<F> field, F value) {
        return (T) String.format("in(%s,%s)", field.getName(), value);
    }

    public T visitMetadataField(MetadataField<?> field) {
        return (T) String.format("fieldOnly(%s)", field.getName());
    }

    public T visitFieldName(String text) {
        return (T) String.format("fullTextSearch(%s)", text);
    }

    public T visitAll() {
        return (T) "all()";
    }

    public T visitOwnedByMe() {
        return (T) "ownedByMe()";
    }
}

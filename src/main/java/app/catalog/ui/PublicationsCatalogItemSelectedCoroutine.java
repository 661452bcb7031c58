/*
 * Runs a single step, launched with the catalog list state, a selection callback and the chosen
 * category, that may hand an open-category action to that callback. The three values are kept in
 * final fields. create copies them into a fresh instance bound to the given completion. invoke
 * takes a LaunchScope and a completion, matching the arity 2 passed to the superclass; it calls
 * create and at once runs invokeSuspend on the copy with VoidValue.INSTANCE. invokeSuspend has no
 * suspension point, so a launch finishes in one pass and returns VoidValue.INSTANCE unless a call
 * inside it throws.
 */
package app.catalog.ui;

import java.util.List;

import app.items.CatalogSectionItem;

import catalog.CatalogCategory;

import completion.Completion;

import functions.Callback1;
import functions.Callback2;

import intrinsics.SuspendMarker;

import lang.Outcomes;
import lang.VoidValue;

import scope.LaunchScope;

import state.ValueState;

import suspending.FrameInfo;
import suspending.SuspendBlock;

@FrameInfo(
    c = "com.nespaperdirect.pressreader.android.presentation.ui.screens.PublicationsCatalogFragmentKt$PublicationsCatalogScreen$1$1$1$1$5",
    f = "PublicationsCatalogFragment.kt",
    l = {},
    m = "invokeSuspend")
public final class PublicationsCatalogItemSelectedCoroutine extends SuspendBlock
    implements Callback2 {
  public final ValueState<List<CatalogCategory>> items;

  public final Callback1<PublicationsCatalogAction, VoidValue> onItemSelected;

  public final CatalogCategory item;

  public PublicationsCatalogItemSelectedCoroutine(ValueState<? extends List<? extends CatalogCategory>> $items, Callback1<? super PublicationsCatalogAction, VoidValue> $onItemSelected, CatalogCategory $item, Completion<? super PublicationsCatalogItemSelectedCoroutine> $completion) {
    super(2, (Completion) $completion);
    // The wildcard-typed arguments are cast to the exact field types; afterwards the fields are
    // only read.
    this.items = (ValueState<List<CatalogCategory>>) $items;
    this.onItemSelected = (Callback1<PublicationsCatalogAction, VoidValue>) $onItemSelected;
    this.item = $item;
  }

  @Override
  public final Completion<VoidValue> create(Object value, Completion<?> $completion) {
    Callback1<PublicationsCatalogAction, VoidValue> function1 = onItemSelected;
    CatalogCategory catalogCategory = item;
    return (Completion<VoidValue>) (Completion)
        new PublicationsCatalogItemSelectedCoroutine(
            items,
            function1,
            catalogCategory,
            (Completion<? super PublicationsCatalogItemSelectedCoroutine>) $completion);
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    return ((PublicationsCatalogItemSelectedCoroutine) (Object) create((LaunchScope) p1, (Completion<?>) p2))
        .invokeSuspend(VoidValue.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
    Outcomes.throwOnFailure($result);
    if (items.getValue().isEmpty()) {
      // The selected item must be a section item.
      ((CatalogSectionItem) item).getClass();
      // The item is cast to CatalogSectionItem to reach its entity, and that entity's category
      // type is the only payload of the action sent to onItemSelected.
      PublicationsCatalogAction.OpenCategoryAction openCategoryAction =
          new PublicationsCatalogAction.OpenCategoryAction(((CatalogSectionItem) item).getEntity().getType());
      onItemSelected.invoke(openCategoryAction);
    }
    return VoidValue.INSTANCE;
  }
}

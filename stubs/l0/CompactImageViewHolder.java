// Stands for the project's zipper of the trial-offer loads: gathers the four results in order.
package l0;

import java.util.Arrays;
import java.util.List;

public final class CompactImageViewHolder implements io.reactivex.functions.Function4<Object, Object, Object, Object, List<Object>> {

    @Override
    public List<Object> apply(Object offers, Object eligibility, Object promoCode, Object status) {
        return Arrays.asList(offers, eligibility, promoCode, status);
    }
}

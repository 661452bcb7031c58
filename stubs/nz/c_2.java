// Stands for MiniDNS's ResolverResult (org.minidns.hla.ResolverResult; MiniDNS is not served):
// b = the response code, a = the answers' data.
package nz;

import java.util.Collections;
import java.util.Set;

public final class c_2<D> {

    public final iz.a_2.c_2 b;

    private final Set<D> answers;

    public c_2(iz.a_2.c_2 responseCode, Set<D> answers) {
        this.b = responseCode;
        this.answers = Collections.unmodifiableSet(answers);
    }

    public Set<D> a() {
        return answers;
    }
}

package policies

/** Applies the [PolicyConfig]. */
class PolicyManager(
    val policyConfig: PolicyConfig
)

package mappers

/** Maps one issue answer to the app's issue. Stateless: one instance serves every caller. */
class IssueMapper

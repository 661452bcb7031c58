package mappers

/** Maps an issues list answer to the app's issue list. Stateless: one instance serves every caller. */
class IssueListMapper

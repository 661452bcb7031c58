package io

/**
 * Submits the reader's votes on articles; the article vote panel needs one to vote.
 */
class VoteController
